/*
 * Scrapes a fourth comic site where only chapter images by number are implemented. getChapterUrl
 * builds the chapter page from the host and bookName, and getChapterContent collects the first
 * image of each page block inside the reading area. Every other method returns null or 0.
 */
package vn.obrimex.hdcomic.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdilib.utils.LogUtils;

public class TruyenTranh869 extends BookSchemaNew {
    @Override
    public String getHost() {
        return "http://truyentranh869.com/";
    }

    @Override
    public String getChapterUrl(int chapterNumber) {
        // No file extension is appended: bookName "abc" and chapter 3 give host + "abc-chap-3".
        return getHost() + bookName + "-chap-" + chapterNumber;
    }

    @Override
    public int getChapterCount() {
        return 0;
    }

    @Override
    public ComicChapter getChapterContent(int chapterNumber) {
        ComicChapter comicChapter = new ComicChapter();
        String mUrl = getChapterUrl(chapterNumber);
        LogUtils.info("request url:" + mUrl);
        try {
            Document doc = Jsoup.connect(mUrl).get();
            Element divReadingDetail = doc.getElementsByAttributeValue("class", "reading-detail box_doc").first();
            // Each block whose class is exactly "page-chapter hide2017" contributes its first img.
            // A block without one throws, keeping only the images gathered so far.
            Elements divImages = divReadingDetail.getElementsByAttributeValue("class", "page-chapter hide2017");
            for (Element element : divImages) {
                Element elementImg = element.getElementsByTag("img").first();
                String imgUrl = elementImg.attr("src");
                comicChapter.imagesUrl.add(imgUrl);
            }

        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return comicChapter;
    }

    @Override
    public List<ComicBook> getListBook(String url) {
        return null;
    }

    @Override
    public List<ComicBook> getListBook() {
        return null;
    }

    @Override
    public List<ComicChapter> getListChapter(String url) {
        return null;
    }

    @Override
    public ComicChapter getChapterContent(String url) {
        return null;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }

    @Override
    public List<ComicBook> search(String keyword) {
        return null;
    }
}
