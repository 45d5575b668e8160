/*
 * Scrapes one book site with blocking Jsoup requests. The constructor sets host, which
 * getChapterUrl combines with bookName; getChapterCount starts from bookFullUrl, so those fields
 * must be set before calling them. getChapterCount follows pagination to the highest-numbered page
 * and takes the largest "Chap N" number found there. getChapterContent collects img src values
 * from the reading area. getListBook scrapes one fixed category page, and getListChapter lists
 * chapter links in page order. Most methods catch failures and return empty results, but
 * getChapterCount catches only IOException.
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

public class SachVuiBook extends BookSchema {

    /**
     * host must be set here because getChapterUrl and getListBook build URLs from this field, not
     * from getHost().
     */
    public SachVuiBook() {
        host = "https://sachvui.com";
    }

    @Override
    public String getHost() {
        return "https://sachvui.com";
    }

    @Override
    public String getChapterUrl(int chapterNumber) {
        // Example: bookName "abc" and chapter 5 give host + "/doc-sach/abc/chap-5.html".
        return host + "/doc-sach/" + bookName + "/chap-" + chapterNumber + ".html";
    }

    @Override
    public int getChapterCount() {
        // Returned when the fetch throws IOException or when the paginated page has no chapter
        // list.
        int count = 1;

        Document doc = null;
        try {
            doc = Jsoup.connect(bookFullUrl).get();
            Element divPageElement = doc.getElementsByAttributeValue("class", "pagination pagination-sm").first();
            // Without paging, all chapters are on one page. The last list-chapter element's text
            // must start with "Chap N", and the highest N among its links is returned when it is
            // above 0.
            if (divPageElement == null) {
                LogUtils.error("Paging khong tim thay");

                // Takes the last list-chapter element. When none exists, listChapter is null and
                // the next line throws a NullPointerException that this method does not catch.
                Element listChapter = doc.getElementsByAttributeValue("id", "list-chapter").last();
                String chapterText = listChapter.text();
                String chapText = chapterText.split(" ")[0];
                if (chapText.equalsIgnoreCase("chap")) {
                    int number = 0;
                    for (Element element : listChapter.getElementsByTag("a")) {
                        number = Math.max(number, getChapNumberByText(element.text()));
                    }
                    if (number > 0) {
                        return number;
                    }
                }
                // -1 means the list is not "Chap"-numbered or gave no number above 0.
                return -1;
            }
            LogUtils.info("page:" + divPageElement.toString());

            // On a paged book, the first link must read "Chap ..."; otherwise -1 is returned
            // before any page is walked.
            String chap = CommicHelper.getElementById(doc, "list-chapter").getElementsByTag("a").first().text();
            String chapText = chap.split(" ")[0];
            if (!chapText.equalsIgnoreCase("chap")) {
                return -1;
            }

            String urlPath = "";
            int maxPageNumber = 1;
            Elements divPageNumberElements = divPageElement.getElementsByTag("a");
            // Keeps the highest numeric pagination link. Non-numeric labels parse to 0 and are
            // ignored because 0 is below the starting value of 1. With links "1", "2", "3",
            // maxPageNumber ends at 3 and urlPath holds the href of "3"; the >= test lets a lone
            // "1" still set urlPath.
            for (Element element : divPageNumberElements) {
                String pageNumber = element.text();
                int number = getChapNumber(pageNumber);

                if (number >= maxPageNumber) {
                    maxPageNumber = number;
                    urlPath = element.attr("href");
                }
            }

            LogUtils.error("page max " + maxPageNumber + ",url:" + urlPath);

            // The count comes only from the page reached through the highest pagination link.
            doc = Jsoup.connect(urlPath).get();
            Element divListChapter = doc.getElementsByAttributeValue("id", "list-chapter").first();

            if (divListChapter != null) {
                Elements listChapter = divListChapter.getElementsByTag("a");
                // Starts at 1, so a page whose links carry no parsable number still reports one
                // chapter.
                int maxChapterNumber = 1;
                for (Element element : listChapter) {
                    String chapterName = element.text();
                    int number = getChapNumberByText(chapterName);
                    if (number > maxChapterNumber) {
                        maxChapterNumber = number;
                    }
                }
                LogUtils.error("chapter count:" + maxChapterNumber);
                count = maxChapterNumber;
            } else {
                LogUtils.error("Danh sach chapter khong tim thay");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return count;
    }

    private void chapterIsNumber(Element element) {

    }

    /**
     * Parses a pagination label as a plain integer: "3" gives 3, while any label with extra text
     * gives 0.
     */
    private int getChapNumber(String pageNumber) {
        int number = 0;
        try {
            number = Integer.parseInt(pageNumber);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Reads the second space-separated word: "Chap 12" gives 12. Text with fewer than two words,
     * or a non-integer second word such as in "Chap 12.5", gives 0.
     */
    private int getChapNumberByText(String chapterText) {
        int number = 0;
        try {
            String[] arr = chapterText.trim().split(" ");
            number = Integer.parseInt(arr[1]);
        } catch (Exception e) {
        }
        return number;
    }

    @Override
    public ComicChapter getChapterContent(int chapterNumber) {
        // Returned even on failure, so a timeout or a missing reading area yields a chapter with
        // no images rather than null.
        ComicChapter comicChapter = new ComicChapter();
        String mUrl = getChapterUrl(chapterNumber);
        LogUtils.info("request url:" + mUrl);

        try {
            Document doc = Jsoup.connect(mUrl).get();
            // Uses the first element whose class is exactly doc-online. If it is absent, the null
            // access is caught by the generic handler below.
            Element divContent = CommicHelper.getElementByClass(doc, "doc-online");
            Elements listImages = divContent.getElementsByTag("img");
            for (Element element : listImages) {
                String imageUrl = element.attr("src");
                comicChapter.imagesUrl.add(imageUrl);
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("Time out connection...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return comicChapter;
    }

    @Override
    public ComicChapter getChapterContent(String url) {
        // Same extraction as the numbered overload, but the caller supplies the full URL, so
        // bookName is not needed.
        ComicChapter comicChapter = new ComicChapter();
        LogUtils.info("request url:" + url);
        try {
            Document doc = Jsoup.connect(url).get();
            Element divContent = CommicHelper.getElementByClass(doc, "doc-online");
            Elements listImages = divContent.getElementsByTag("img");
            for (Element element : listImages) {
                String imageUrl = element.attr("src");
                comicChapter.imagesUrl.add(imageUrl);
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
        return null;
    }

    /**
     * Passes an empty url, which getListBook ignores, so this returns the fixed category listing.
     */
    public List<ComicBook> getTruyenTranh() {
        List<ComicBook> list = new ArrayList<>();
        String url = "";

        list = getListBook(url);

        return list;
    }

    @Override
    public List<ComicBook> getListBook(String url) {
        List<ComicBook> list = new ArrayList<>();
        // The url argument is not used; the request goes to this fixed category path under host.
        String _url = host + "/the-loai/truyen-tranh.html";
        try {
            Document doc = Jsoup.connect(_url).get();
            Elements elements = doc.getElementsByAttributeValue("class", "col-xs-6 col-md-3 col-sm-3 ebook");
            for (Element element : elements) {
                String bookUrl = element.getElementsByAttributeValue("class", "thumbnail").first().attr("href");
                // bookName is the last path segment up to its first dot: a link ending in
                // "/abc-xyz.html" gives "abc-xyz", the form getChapterUrl expects.
                String[] arr = bookUrl.split("/");
                String bookName = arr[arr.length - 1].split("\\.")[0];
                Element imgElemnt = element.getElementsByTag("img").first();
                String imageUrl = imgElemnt.attr("src");
                String bookTitle = imgElemnt.attr("alt");

                ComicBook comicBook = new ComicBook();
                comicBook.schemeName = this.getClass().getSimpleName();

                comicBook.bookTitle = bookTitle;
                comicBook.imageUrl = imageUrl;
                comicBook.bookName = bookName;
                comicBook.fullUrl = bookUrl;
                list.add(comicBook);

            }
        } catch (Exception e) {
            // A failure in any card, such as a missing thumbnail link, ends the loop and returns
            // the books collected so far.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<ComicChapter> getListChapter(String url) {
        List<ComicChapter> list = new ArrayList<>();
        try {
            Document doc = Jsoup.connect(url).get();
            // Only IOException is handled here, so a page without a list-chapter element throws a
            // NullPointerException out of this method.
            Elements listElements = CommicHelper.getElementById(doc, "list-chapter").getElementsByTag("a");
            int index = 0;
            for (Element element : listElements) {

                // Pagination links marked by this attribute are skipped without advancing index,
                // so chapter numbering stays contiguous.
                if (element.hasAttr("data-ci-pagination-page")) {
                    continue;
                }

                ComicChapter comicChapter = new ComicChapter();
                comicChapter.chapterUrl = element.attr("href");
                comicChapter.title = element.text();
                // chapterNo is the zero-based position in page order, not the number in the title;
                // the third chapter link gets 2.
                comicChapter.chapterNo = index;
                index++;
                list.add(comicChapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }

}
