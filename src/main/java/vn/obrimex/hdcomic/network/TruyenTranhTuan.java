/*
 * Scrapes one comic website with Jsoup. getListBook reads the home page and builds a ComicBook
 * from each update block, and getChapterContent(int) reads one chapter page and collects its image
 * sources. Chapter URLs are built from the inherited bookName field, so it must be set before any
 * chapter call, for example from a ComicBook's bookName. Failures are caught and logged, so
 * callers get an empty or partly filled result instead of an exception.
 */
package vn.obrimex.hdcomic.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdilib.utils.LogUtils;

public class TruyenTranhTuan extends BookSchema {

    @Override
    public String getChapterUrl(int chapterId) {
        return getHost() + "/" + bookName + "-chuong-" + chapterId;
    }

    @Override
    public ComicChapter getChapterContent(int chapterId) {
        ComicChapter comicChapter = new ComicChapter();
        String urlReq = getChapterUrl(chapterId);
        LogUtils.info("request url:" + urlReq);
        try {
            Document doc = Jsoup.connect(urlReq).get();
            // If no element has id "viewer", first() returns null, the next line throws, and the
            // generic catch leaves the chapter with no images.
            Element element = doc.getElementsByAttributeValue("id", "viewer").first();
            Elements allImage = element.getElementsByTag("img");
            LogUtils.error(""+element.html());
            for (Element ele :
                    allImage) {
                // The src value is kept as written, so relative paths are not resolved against the
                // page URL.
                String url = ele.attr("src");
                comicChapter.imagesUrl.add(url);
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chapter object is returned whether or not the request or parse succeeded.
        return comicChapter;
    }

    @Override
    public List<ComicBook> getListBook() {
        List<ComicBook> comicBooks = new ArrayList<>();
        // An exception partway through the loop keeps the books already added, and the list is
        // returned anyway.
        try {
            Document doc = Jsoup.connect(getHost()).get();
            Element eid = doc.getElementsByAttributeValue("id", "story-ajax").first();
            // The class attribute must match "new-update" as a whole value, so a block that
            // carries extra classes is skipped.
            Elements elements = eid.getElementsByAttributeValue("class", "new-update");
            for (Element element : elements) {
                ComicBook comicBook = new ComicBook();
                comicBook.schemeName = "TruyenTranhTuan";
                comicBook.imageUrl = element.getElementsByTag("img").first().attr("src");
                Element eName = element.getElementsByAttributeValue("class", "manga-update-name").first();
                comicBook.bookTitle = eName.text();
                comicBook.fullUrl = eName.attr("href");
                // The book's own name is the href's last path segment, which chapter URLs use.
                String[] arr = comicBook.fullUrl.split("/");
                comicBook.bookName = arr[arr.length - 1];
                comicBooks.add(comicBook);
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            LogUtils.error("Time out connection...");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comicBooks;
    }

    @Override
    public List<ComicChapter> getListChapter(String bookName) {
        return null;
    }

    public String getBookName(String url) {
        return "";
    }

    @Override
    public ComicChapter getChapterContent(String urlChapter) {
        return null;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }

    @Override
    public int getChapterCount() {
        return 0;
    }

    @Override
    public String getHost() {
        // There is no trailing slash, because getChapterUrl inserts the "/" itself.
        return "http://truyentranhtuan.com";
    }

    @Override
    public List<ComicBook> getListBook(String listBook) {
        return null;
    }
}
