/*
 * Scrapes a second comic site using the BookSchemaNew helpers. getListBook reads the home page's
 * feature_topxem block into books that hold only a link and a cover. getListChapter turns each row
 * of the chapter list into a numbered chapter, and getChapterContent reads image URLs from a JSON
 * array embedded in a script. The number-based lookups, search and getListBook(String) return null
 * or 0, so chapters are reached by URL from getListChapter. The three working methods return a
 * list or chapter even on failure.
 */
package vn.obrimex.hdcomic.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdilib.utils.LogUtils;

public class TruyenDep extends BookSchemaNew {
    @Override
    public String getHost() {
        return "http://truyendep.com/";
    }

    @Override
    public String getChapterUrl(int chapterNumber) {
        return null;
    }

    @Override
    public int getChapterCount() {
        return 0;
    }

    @Override
    public ComicChapter getChapterContent(int chapterNumber) {
        return null;
    }

    @Override
    public List<ComicBook> getListBook(String url) {
        return null;
    }

    @Override
    public List<ComicChapter> getListChapter(String url) {
        List<ComicChapter> list = new ArrayList<>();
        try {
            Document doc = Jsoup.connect(url).get();
            // getElementByClass matches the whole class attribute. A list whose class carries
            // extra names is therefore not found, and the resulting null use is caught below,
            // returning an empty list.
            Element divRow = getElementByClass(doc, "chapter-list");
            // Only descendants whose class is exactly row count as chapters, and each row's first
            // link supplies the URL and title.
            Elements listElements = divRow.getElementsByAttributeValue("class", "row");
            int index = 0;
            for (Element element : listElements) {

                Element elementA = element.getElementsByTag("a").first();
                ComicChapter comicChapter = new ComicChapter();
                comicChapter.chapterUrl = elementA.attr("href");
                comicChapter.title = elementA.text();
                // Zero-based position in page order; the first row gets 0.
                comicChapter.chapterNo = index;
                index++;
                list.add(comicChapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }

    @Override
    public ComicChapter getChapterContent(String url) {
        ComicChapter comicChapter = new ComicChapter();
        try {
            Document doc = Jsoup.connect(url).get();

            LogUtils.info("request url:" + url);
            Element divVungDoc = getElementByClass(doc, "vung_doc");
            Element scriptElement = divVungDoc.getElementsByTag("script").first();
            scriptElement.text();
            // html() keeps the raw script text, including the array's quotes and brackets, for the
            // split below.
            String content = scriptElement.html();
            // image list is embedded as a JSON array after "var content="
            String[] arr = content.split("var content=");
            // Example: a script containing var content=["a.jpg","b.jpg"] leaves ["a.jpg","b.jpg"],
            // which yields two image URLs. Without the marker, arr has one element, and indexing
            // it throws, which is caught below.
            String listImage = arr[1];
            JSONArray list = new JSONArray(listImage);
            for (int i = 0; i < list.length(); i++) {
                String strImg = list.getString(i);
                comicChapter.imagesUrl.add(strImg);
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comicChapter;
    }

    @Override
    public List<ComicBook> getListBook() {
        List<ComicBook> list = new ArrayList<>();
        try {
            // The top-viewed block is read from the page at getHost().
            Document doc = Jsoup.connect(getHost()).get();
            Element divTopView = getElementByClass(doc, "feature_topxem");
            Elements aElements = divTopView.getElementsByTag("a");
            for (Element element : aElements) {
                ComicBook comicBook = new ComicBook();
                comicBook.schemeName = this.getClass().getSimpleName();
                // Only the link and cover are filled, so bookTitle and bookName stay unset. A link
                // without an img throws, ending the loop with the books gathered so far.
                comicBook.fullUrl = element.attr("href");
                comicBook.imageUrl = element.getElementsByTag("img").first().attr("src");
                list.add(comicBook);
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public List<ComicBook> search(String keyword) {
        return null;
    }
}
