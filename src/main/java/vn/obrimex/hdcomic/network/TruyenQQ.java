/*
 * Scrapes a third comic site whose home listing and search results share one card layout.
 * getListBook and search both read story-item cards into books with a cover, title and detail URL,
 * plus a bookName slug cut from that URL. getChapterUrl combines host, slug and chapter number.
 * getChapterCount parses the first chapter link on the page at bookFullUrl, and getChapterContent
 * gathers every image in the reading area. The URL-based chapter methods and getListBook(String)
 * return null. The class defines its own getElementByClass overloads, since BookSchema has none.
 */
package vn.obrimex.hdcomic.network;

import android.net.Uri;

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

public class TruyenQQ extends BookSchema {
    @Override
    public String getHost() {
        return "https://truyenqq.com/";
    }

    @Override
    public String getChapterUrl(int chapterNumber) {
        // Example: bookName "abc" and chapter 7 give host + "truyen-tranh/abc-chap-7.html". If
        // bookName is unset, the string "null" appears in the URL.
        return getHost() + "truyen-tranh/" + bookName + "-chap-" + chapterNumber + ".html";
    }

    @Override
    public int getChapterCount() {

        // Stays 0 when the page cannot be fetched or the label cannot be parsed.
        int maxChapter = 0;
        try {
            Document doc = Jsoup.connect(bookFullUrl).get();
            Element divChapterList = getElementByClass(doc, "works-chapter-list");
            Element chapterElement = divChapterList.getElementsByTag("a").first();
            // The count comes from the first chapter link only, using its second word: "Chapter
            // 120" gives 120, and "Chapter 120.5" gives 120 because only the part before the dot
            // is kept.
            String chapterText = chapterElement.text().trim();
            String[] arr = chapterText.split(" ");
            String text = arr[1];
            if (text.contains(".")) {
                arr = text.split("\\.");
                maxChapter = Integer.parseInt(arr[0]);
            } else {
                maxChapter = Integer.parseInt(arr[1]);
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxChapter;
    }

    @Override
    public ComicChapter getChapterContent(int chapterNumber) {
        // Returned even when the request fails, holding whatever images were added before the
        // failure, possibly none.
        ComicChapter comicChapter = new ComicChapter();
        String mUrl = getChapterUrl(chapterNumber);
        LogUtils.info("request url:" + mUrl);

        try {
            Document doc = Jsoup.connect(mUrl).get();
            // Takes img tags in page order from the first element whose class is exactly
            // story-see-content. A missing block throws and is caught below.
            Element divStoryContent = doc.getElementsByAttributeValue("class", "story-see-content").first();
            Elements images = divStoryContent.getElementsByTag("img");
            for (Element element : images) {
                String imgUrl = element.attr("src");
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
        List<ComicBook> list = new ArrayList<>();
        try {
            Document doc = Jsoup.connect(getHost()).get();
            // Cards are searched only inside the home page's main content block. A missing block
            // or field throws and ends the scan with the books gathered so far.
            Element divListTopManga = getElementByClass(doc, "main-content index");
            Elements topManga = divListTopManga.getElementsByAttributeValue("class", "story-item");
            for (Element element : topManga) {
                ComicBook comicBook = new ComicBook();
                comicBook.schemeName = this.getClass().getSimpleName();
                comicBook.imageUrl = element.getElementsByAttributeValue("class", "story-cover").first().attr("src");
                Element infoElement = getElementByClass(element, "title-book").getElementsByTag("a").first();
                String mUrlDetail = infoElement.attr("href");
                comicBook.fullUrl = mUrlDetail;
                comicBook.bookTitle = infoElement.text();
                String[] arr = mUrlDetail.split("/");
                // bookName is the last URL segment up to its first dot: ".../abc-def.html" gives
                // "abc-def", the slug getChapterUrl needs.
                comicBook.bookName = arr[arr.length - 1].split("\\.")[0];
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
    public List<ComicChapter> getListChapter(String url) {
        return null;
    }

    @Override
    public ComicChapter getChapterContent(String url) {
        return null;
    }

    public List<ComicBook> search(String bookName) {
        // Uri.encode percent-escapes the keyword, turning spaces into %20, so it fits in the query
        // string.
        String url = getHost() + "tim-kiem.html?q=" + Uri.encode(bookName);
        LogUtils.info("request url:" + url);
        List<ComicBook> list = new ArrayList<>();

        try {
            Document doc = Jsoup.connect(url).get();

            // Results sit in a different container than on the home page, but each card is parsed
            // the same way as in getListBook.
            Element element = getElementByClass(doc, "container story-list");

            Elements topManga = element.getElementsByAttributeValue("class", "story-item");
            for (Element it : topManga) {
                ComicBook comicBook = new ComicBook();
                comicBook.schemeName = this.getClass().getSimpleName();
                comicBook.imageUrl = it.getElementsByAttributeValue("class", "story-cover").first().attr("src");
                Element infoElement = getElementByClass(it, "title-book").getElementsByTag("a").first();
                String mUrlDetail = infoElement.attr("href");
                comicBook.fullUrl = mUrlDetail;
                comicBook.bookTitle = infoElement.text();
                String[] arr = mUrlDetail.split("/");
                comicBook.bookName = arr[arr.length - 1].split("\\.")[0];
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

    /**
     * No-argument overload that returns a new empty list without making any request.
     */
    public List<ComicChapter> getListChapter() {
        List<ComicChapter> list = new ArrayList<>();

        return list;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }

    /**
     * Both overloads return the first match or null, and they compare the whole class attribute,
     * so "story-item" does not match a class value that includes extra names.
     */
    public Element getElementByClass(Document doc, String className) {
        return doc.getElementsByAttributeValue("class", className).first();
    }

    public Element getElementByClass(Element doc, String className) {
        return doc.getElementsByAttributeValue("class", className).first();
    }
}
