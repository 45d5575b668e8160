/*
 * Calls the SachVuiBook, TruyenQQ and CheckNewVersion parsers directly on StubSites pages,
 * checking chapter counts, book and chapter lists, chapter images, search results and version
 * extraction. The @Before step starts the sites so every test reads from them.
 */
package vn.obrimex.hdcomic.network;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubsites.StubSites;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;

/**
 * The parsing rules the site jobs rest on, read from the stand-in sites' pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Before
    public void sites() throws Exception {
        StubSites.start();
    }

    /**
     * Builds a book page address from the name and counts chapters from that page.
     */
    private static int sachvuiCount(String name) {
        SachVuiBook schema = new SachVuiBook();
        schema.bookFullUrl = "https://sachvui.com/ebook/" + name + ".html";
        return schema.getChapterCount();
    }

    @Test
    public void sachvuiCountsOnePageOrTheLastOfSeveralAndMarksUntitledChapters() {
        // One page gives its own count and several pages give the last count; a book with untitled
        // chapters gives -1, and an unknown book still gives 1 rather than 0.
        assertEquals(12, sachvuiCount("than-dong-dat-viet"));
        assertEquals(25, sachvuiCount("conan"));
        assertEquals(-1, sachvuiCount("truyen-co-tich"));
        assertEquals(1, sachvuiCount("no-such-book"));
    }

    @Test
    public void sachvuiListsBooksAndChaptersInPageOrder() {
        List<ComicBook> books = new SachVuiBook().getListBook("truyen-tranh");
        assertEquals(3, books.size());
        // Books come back in page order, each tagged with the parser's scheme name.
        assertEquals("conan", books.get(1).bookName);
        assertEquals("SachVuiBook", books.get(1).schemeName);

        List<ComicChapter> chapters = new SachVuiBook().getListChapter("https://sachvui.com/ebook/truyen-co-tich.html");
        assertEquals(4, chapters.size());
        // Chapter titles and numbers come from the listing, so the fourth entry is numbered 3.
        assertEquals("Phan 1 - Truyen Co Tich", chapters.get(0).title);
        assertEquals(3, chapters.get(3).chapterNo);
        // Chapter 3's page has two images, while a book page read as a chapter yields none.
        assertEquals(2, new SachVuiBook().getChapterContent(chapters.get(3).chapterUrl).imagesUrl.size());
        assertEquals(0, new SachVuiBook().getChapterContent("https://sachvui.com/ebook/conan.html").imagesUrl.size());
    }

    @Test
    public void truyenqqListsSearchesAndCountsFromTheNewestChapter() {
        TruyenQQ site = new TruyenQQ();
        List<ComicBook> books = site.getListBook();
        assertEquals(3, books.size());
        assertEquals("one-piece", books.get(2).bookName);
        assertEquals(2, site.search("Dragon").size());
        assertEquals("One Piece", site.search("piece").get(0).bookTitle);

        site.bookFullUrl = books.get(0).fullUrl;
        // The count comes from the newest chapter listed; an unknown book gives 0 here, unlike
        // SachVuiBook's 1.
        assertEquals(30, site.getChapterCount());
        site.bookFullUrl = "https://truyenqq.com/truyen-tranh/no-such-book.html";
        assertEquals(0, site.getChapterCount());
        site.bookName = "one-piece";
        // Chapter content is found from bookName and a chapter number; chapter 15 has three images
        // and 16 has none.
        assertEquals(3, site.getChapterContent(15).imagesUrl.size());
        assertEquals(0, site.getChapterContent(16).imagesUrl.size());
    }

    @Test
    public void storeVersionIsReadFromItsBlockOnly() {
        // Only the block labelled Current Version is read; a block with any other label gives the
        // empty string.
        assertEquals("1.2.3", CheckNewVersion.getLatestVersion(
                "<div class=\"hAyfc\"><div>Current Version</div><span class=\"htlgb\">1.2.3</span></div>"));
        assertEquals("", CheckNewVersion.getLatestVersion("<div class=\"hAyfc\"><div>Size</div><span class=\"htlgb\">9M</span></div>"));
    }
}
