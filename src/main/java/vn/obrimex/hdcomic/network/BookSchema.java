/*
 * Declares the contract that each comic-site scraper fills in. It holds fields describing the
 * current book, plus abstract methods that build chapter URLs, count chapters, fetch chapter
 * content, and list books or chapters.
 */
package vn.obrimex.hdcomic.network;

import java.util.List;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;

public abstract class BookSchema {
    public String schemaName;
    public String host;
    public String bookHostPath;
    public String bookName;
    public String imageUrl;
    public String bookFullUrl;
    public String bookTitle;
    public long bookId;

    public abstract String getHost();

    public abstract String getChapterUrl(int chapterNumber);

    public abstract int getChapterCount();

    public abstract ComicChapter getChapterContent(int chapterNumber);

    public abstract List<ComicBook> getListBook(String url);

    public abstract List<ComicChapter> getListChapter(String url);

    /**
     * The two getChapterContent overloads take either a chapter number or a full chapter URL.
     */
    public abstract ComicChapter getChapterContent(String url);
    public abstract List<ComicBook> getListBook();
    public abstract int getBookDetails();
}
