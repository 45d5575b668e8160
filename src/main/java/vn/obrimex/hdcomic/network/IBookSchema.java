/*
 * Interface form of the scraper contract that BookSchema declares abstractly: host, chapter URL
 * building and counting, chapter content by number or URL, and book and chapter listings.
 */
package vn.obrimex.hdcomic.network;

import java.util.List;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;

public interface IBookSchema {
    String getHost();

    String getChapterUrl(int chapterNumber);

    int getChapterCount();

    ComicChapter getChapterContent(int chapterNumber);

    List<ComicBook> getListBook(String url);

    List<ComicChapter> getListChapter(String url);

    ComicChapter getChapterContent(String url);

    List<ComicBook> getListBook();

    int getBookDetails();

}
