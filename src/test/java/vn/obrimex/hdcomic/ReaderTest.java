/*
 * Robolectric tests for reading. Each test starts Home through Driver, opens books from Home,
 * Library or Bookmarks, and builds each reader from the Intent it was started with. It then checks
 * chapter and page labels, saved progress and bookmarks. started() keeps the last reader's
 * controller in lastStarted so a test can pause, resume or destroy it, and saved() reads progress
 * back from the book store. Labels read "Chapter n:total" and "page:count" with a 1-based page,
 * and waitForLabels polls them while fetches finish.
 */
package vn.obrimex.hdcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.data.dto.BookMarkDTO;
import vn.obrimex.hdcomic.data.models.BookMarkModel;
import vn.obrimex.hdcomic.dialog.PagePickerDialog;
import vn.obrimex.hdcomic.dialog.PageSettingDialog;
import vn.obrimex.hdcomic.fragments.FgBookCover;
import vn.obrimex.hdcomic.fragments.FgBookMarks;
import vn.obrimex.hdcomic.fragments.FgComicPage;
import vn.obrimex.hdcomic.fragments.FgReadVertical;
import vn.obrimex.hdcomic.fragments.FgLibrary;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdilib.fragments.FgBasePicker;

/**
 * The reading jobs, from Home or Library through the cover into the readers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Kept so tests can pause and resume Home while a picker dialog is showing.
     */
    private ActivityController<ActivityHome> homeScreen;
    private ActivityHome home;

    @Before
    public void startHome() throws Exception {
        homeScreen = Driver.startHome();
        home = homeScreen.get();
    }

    private FgBookCover cover(int homePosition) {
        return SitesTest.openHomeBook(home, homePosition);
    }

    /** The activity the last one started, created from its intent as Android would. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the intent targets the expected class before building it, so a wrong reader
        // fails here rather than at the cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the reader is on screen; its controller is
        // kept for later lifecycle steps.
        lastStarted = Robolectric.buildActivity(type, intent).setup();
        return type.cast(lastStarted.get());
    }

    private ActivityController<? extends Activity> lastStarted;

    private static void waitForLabels(Activity reader, String chapter, String page) {
        View screen = reader.getWindow().getDecorView();
        // Both labels must match on the same pass, so a chapter change whose page label has not
        // yet reset keeps the test waiting.
        Driver.waitUntil(chapter + " " + page, () -> Driver.text(screen, R.id.tvChapter).equals(chapter)
                && Driver.text(screen, R.id.tvPage).equals(page));
    }

    private static void tap(Activity activity, int id) {
        Driver.tap(activity.findViewById(id));
    }

    private static View dialog(FragmentActivity activity, Class<?> type) {
        // Dialogs are found by using their class name as the fragment tag; the result is the
        // dialog fragment's content view.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps the entry of the picker that a dialog shows, a number grid or a chapter list. */
    private static void pick(FragmentActivity activity, int position) {
        // The picker inside either dialog is tagged "fragment". Driver.row lays its list out so
        // that the row at the position exists and can be tapped.
        FgBasePicker<?> picker = (FgBasePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        Driver.tap(Driver.row(picker.recyclerView, position));
    }

    private static ComicBook saved(String title) {
        // Scans every stored book and returns the first with this title; the test fails if none
        // matches.
        for (ComicBook book : new BookDTO().findAll()) {
            if (book.bookTitle.equals(title)) {
                return book;
            }
        }
        throw new AssertionError(title + " not saved");
    }

    @Test
    public void readerTurnsPagesAndChaptersAndLibraryResumesWhereItWasLeft() {
        // Home position 0 is a book of 12 chapters with 3 pages each.
        ActivityComicReaderEx reader = readFromCover(0, "Chapter 1:12", 3);
        assertEquals(3, reader.pager.getAdapter().getCount());

        // btNext and then vNextPage move from page 1 to page 3 of chapter 1. The next btNext
        // crosses into chapter 2 at page 1, and vPrevious from there returns to chapter 1's last
        // page.
        tap(reader, R.id.btNext);
        tap(reader, R.id.vNextPage);
        waitForLabels(reader, "Chapter 1:12", "3:3");
        tap(reader, R.id.btNext);
        waitForLabels(reader, "Chapter 2:12", "1:3");
        tap(reader, R.id.vPrevious);
        waitForLabels(reader, "Chapter 1:12", "3:3");
        tap(reader, R.id.btPrev);
        waitForLabels(reader, "Chapter 1:12", "2:3");
        // The stored page is 0-based: the label 2:3 is saved as page 1, in chapter 1.
        assertEquals(1, saved("Than Dong Dat Viet").currentChapteNo);
        assertEquals(1, saved("Than Dong Dat Viet").currentPage);
        reader.finish();

        // Back leaves the cover. Tab 1 of swTabs is Library, whose first row holds the book just
        // read.
        home.onBackPressed();
        Driver.tap(((ViewGroup) home.findViewById(R.id.swTabs)).getChildAt(1));
        RecyclerView library = SitesTest.list(SitesTest.tab(home, FgLibrary.class));
        Driver.tap(Driver.row(library, 0).findViewById(R.id.btRead));
        // Read from Library resumes where the reader was left, at chapter 1, page 2 of 3.
        waitForLabels(started(home, ActivityComicReaderEx.class), "Chapter 1:12", "2:3");
    }

    /** Opens the home book's cover and its Read, which shows the first page of chapter 1. */
    private ActivityComicReaderEx readFromCover(int homePosition, String chapterLabel, int pages) {
        cover(homePosition);
        Driver.tap(home.findViewById(R.id.btRead));
        ActivityComicReaderEx reader = started(home, ActivityComicReaderEx.class);
        // A fresh read always starts at page 1 of the chapter, so the page label is "1:" followed
        // by the page count.
        waitForLabels(reader, chapterLabel, "1:" + pages);
        return reader;
    }

    /** Continues the saved first home book (12 chapters of 3 pages) at the chapter and page. */
    private ActivityComicReader continueAt(int chapter, int page) {
        ComicBook book = saved("Than Dong Dat Viet");
        // Changes only the object in memory; showBookContinue receives that object directly.
        book.currentChapteNo = chapter;
        book.currentPage = page;
        ActivityComicReader.showBookContinue(home, book);
        ActivityComicReader reader = started(home, ActivityComicReader.class);
        // The page field is 0-based, so page p is shown as p+1.
        waitForLabels(reader, "Chapter " + chapter + ":12", (page + 1) + ":3");
        return reader;
    }

    @Test
    public void chaptersStayWithinTheBook() {
        cover(0);
        // Chapter 12, page 2 (0-based) is the book's last page, so Next leaves the labels
        // unchanged. Prev on chapter 1's first page likewise stays put.
        ActivityComicReader reader = continueAt(12, 2);
        tap(reader, R.id.btNext);
        waitForLabels(reader, "Chapter 12:12", "3:3");

        reader = continueAt(1, 0);
        tap(reader, R.id.btPrev);
        waitForLabels(reader, "Chapter 1:12", "1:3");
    }

    @Test
    public void coverChapterPickersOpenThePickedChapter() {
        ActivityComicReaderEx read = readFromCover(0, "Chapter 1:12", 3);
        // The reader first moves to page 2. Picking a chapter from the cover must then open it at
        // page 1, not at the saved page.
        tap(read, R.id.btNext);
        waitForLabels(read, "Chapter 1:12", "2:3");
        read.finish();
        tap(home, R.id.btChapter);
        // The picker is 0-based, so position 4 is chapter 5.
        pick(home, 4);
        waitForLabels(started(home, ActivityComicReader.class), "Chapter 5:12", "1:3");

        home.onBackPressed();
        // Home position 2 is a book of 4 chapters with 2 pages each.
        cover(2);
        // The picker is opened twice, with Home paused and resumed while it shows, and each pick
        // must still start a reader. Destroying that reader returns to Home for the next round.
        for (int open = 0; open < 2; open++) {
            tap(home, R.id.btChapter);
            homeScreen.pause().resume();
            pick(home, 2);
            ActivityComicReaderEx reader = started(home, ActivityComicReaderEx.class);
            waitForLabels(reader, "Chapter 2:4", "1:2");
            lastStarted.pause().stop().destroy();
        }
    }

    @Test
    public void continueOpensTheSavedChapterAndPage() {
        // Opening cover 1 saves that book, which has 25 chapters of 4 pages. Its progress is then
        // changed and saved directly.
        cover(1);
        ComicBook book = saved("Tham Tu Conan");
        book.currentChapteNo = 7;
        book.currentPage = 2;
        new BookDTO().save(book);
        home.onBackPressed();
        Driver.tap(((ViewGroup) home.findViewById(R.id.swTabs)).getChildAt(1));
        RecyclerView library = SitesTest.list(SitesTest.tab(home, FgLibrary.class));
        Driver.tap(Driver.row(library, 0));
        FgBookCover cover = (FgBookCover) SitesTest.shown(home);
        // With saved progress, the cover shows Continue, which opens chapter 7 at page 3: the
        // saved page 2 plus one.
        assertEquals(View.VISIBLE, cover.getView().findViewById(R.id.btContinue).getVisibility());
        Driver.tap(cover.getView().findViewById(R.id.btContinue));
        waitForLabels(started(home, ActivityComicReader.class), "Chapter 7:25", "3:4");

        // showBook keeps the page of the object it is given, so the page stays at 3 of 4 while the
        // chapter becomes 9.
        book.currentChapteNo = 9;
        ActivityComicReader.showBook(home, book);
        waitForLabels(started(home, ActivityComicReader.class), "Chapter 9:25", "3:4");
    }

    @Test
    public void pageGridJumpsAndBookmarksTheShownPageInBothReaders() {
        ActivityComicReaderEx reader = readFromCover(0, "Chapter 1:12", 3);
        // Tapping the page label opens the page grid; picking position 2 jumps to page 3.
        tap(reader, R.id.tvPage);
        // The reader is paused and resumed while the grid shows, and the pick must still act on
        // it.
        lastStarted.pause().resume();
        pick(reader, 2);
        waitForLabels(reader, "Chapter 1:12", "3:3");
        tap(reader, R.id.tvPage);
        // The grid's bookmark button saves the page being shown, page 3 of chapter 1.
        Driver.tap(dialog(reader, PagePickerDialog.class).findViewById(R.id.btBookMark));
        assertEquals("Bookmark Create!", ShadowToast.getTextOfLatestToast());

        // A second bookmark comes from the other reader class, at chapter 4, saved page 1, shown
        // as page 2.
        ActivityComicReader other = continueAt(4, 1);
        tap(other, R.id.tvPage);
        Driver.tap(dialog(other, PagePickerDialog.class).findViewById(R.id.btBookMark));

        // Newest first: the chapter 4 mark comes first. Its page is stored 0-based as 1, while its
        // image URL names page 2. The older mark's URL names chapter 1, page 3.
        List<BookMarkModel> marks = new BookMarkDTO().findAllSortLatest();
        assertEquals(2, marks.size());
        assertEquals(4, marks.get(0).chapterNo);
        assertEquals(1, marks.get(0).pageNo);
        assertEquals("Than Dong Dat Viet", marks.get(0).bookTitle);
        assertEquals("https://sachvui.com/images/than-dong-dat-viet/4/2.png", marks.get(0).imageUrl);
        assertEquals("https://sachvui.com/images/than-dong-dat-viet/1/3.png", marks.get(1).imageUrl);
    }

    private static void bookmark(String imageUrl) {
        // Only the image URL is set; every other field keeps its default value.
        BookMarkModel mark = new BookMarkModel();
        mark.imageUrl = imageUrl;
        new BookMarkDTO().save(mark);
    }

    @Test
    public void bookmarksListNewestFirstAndShowThePageOrTheWarningArt() {
        // Saved in this order, so the newest list puts the missing image at position 0 and the
        // real page at position 1.
        bookmark("https://sachvui.com/images/than-dong-dat-viet/1/3.png");
        bookmark("https://sachvui.com/images/than-dong-dat-viet/missing");
        Driver.tap(((ViewGroup) home.findViewById(R.id.swTabs)).getChildAt(3));
        RecyclerView grid = SitesTest.list(SitesTest.tab(home, FgBookMarks.class));
        assertEquals(2, grid.getAdapter().getItemCount());
        // The bookmarks grid has three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Row 1 is the first mark saved, a real page, whose picture is taller than it is wide.
        Driver.tap(Driver.row(grid, 1));
        ImageView page = SitesTest.shown(home).getView().findViewById(R.id.ivBookMark);
        Driver.waitUntil("bookmarked page", () -> bitmap(page).getHeight() > bitmap(page).getWidth());

        home.onBackPressed();
        Driver.tap(Driver.row(grid, 0));
        ImageView warning = SitesTest.shown(home).getView().findViewById(R.id.ivBookMark);
        // Row 0's URL has no image, so the view shows fallback art instead, which the test checks
        // by one pixel's colour.
        Driver.waitUntil("warning art", () -> bitmap(warning).getPixel(24, 24) == 0xffe53935);
    }

    @Test
    public void chapterLabelLoadsThePickedChapterFromItsFirstPage() {
        // Home position 1 is a book of 25 chapters with 4 pages each.
        ActivityComicReaderEx reader = readFromCover(1, "Chapter 1:25", 4);
        tap(reader, R.id.tvChapter);
        lastStarted.pause().resume();
        // Picking position 2 from the chapter label opens chapter 3 at page 1. vPrevious from
        // there goes to the last page of chapter 2.
        pick(reader, 2);
        waitForLabels(reader, "Chapter 3:25", "1:4");
        tap(reader, R.id.vPrevious);
        waitForLabels(reader, "Chapter 2:25", "4:4");
        tap(reader, R.id.tvChapter);
        // Position 19 is chapter 20, and the saved chapter follows the pick.
        pick(reader, 19);
        waitForLabels(reader, "Chapter 20:25", "1:4");
        assertEquals(20, saved("Tham Tu Conan").currentChapteNo);
    }

    private static String firstPageUrl(ActivityComicReaderHT reader) {
        try {
            // Reads the private _url field of page 0 by reflection, to learn which chapter that
            // page's image comes from.
            Field url = FgComicPage.class.getDeclaredField("_url");
            url.setAccessible(true);
            return (String) url.get(reader.getPage(0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fixedCountReaderFetchesTheBookAndThePickedChapterAfterARunningFetch() {
        cover(0);
        ActivityComicReaderHT.showBook(home, saved("Than Dong Dat Viet"));
        ActivityComicReaderHT reader = started(home, ActivityComicReaderHT.class);
        View screen = reader.getWindow().getDecorView();
        // This reader labels the chapter as "Chapter:n - page/count".
        Driver.waitUntil("chapter 1", () -> Driver.text(screen, R.id.tvChapter).equals("Chapter:1 - 1/3"));

        // The reader's fetches wait behind this task, so the pick below comes while one runs.
        CountDownLatch gate = new CountDownLatch(1);
        // AsyncTask.execute runs on the serial executor, so this task holds back every later
        // AsyncTask until the latch opens.
        AsyncTask.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Two page turns and a chapter pick queue up while the gate holds.
        tap(reader, R.id.vNextPage);
        tap(reader, R.id.vNextPage);
        tap(reader, R.id.vChapter);
        pick(reader, 4);
        reader.pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Opening the gate lets the queued fetches run. The picked chapter must win, so page 0
        // shows an image from chapter 5.
        gate.countDown();
        Driver.waitUntil("picked chapter", () -> reader.getPageCount() > 0
                && firstPageUrl(reader).contains("/than-dong-dat-viet/5/"));
        // Once chapter 5 has loaded, this label reads page 0 of 3.
        assertEquals("Chapter:5 - 0/3", Driver.text(screen, R.id.tvChapter));
    }

    @Test
    public void verticalReaderListsTheFirstChapterOfTheBooksList() {
        ComicBook book = new ComicBook();
        // Only the scheme name and the chapter list are set; the fragment fetches the first
        // chapter's pages itself.
        book.schemeName = "SachVuiBook";
        book.chapters = new SachVuiBook().getListChapter("https://sachvui.com/ebook/truyen-co-tich.html");
        FgReadVertical pages = FgReadVertical.Ins(book);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        // The first chapter of that list has two pages.
        Driver.waitUntil("pages", () -> pages.listData.size() == 2);
        assertTrue(pages.listData.get(0).contains("/truyen-co-tich/1/"));
    }

    @Test
    public void settingsDialogSavesAtOnceAndTheReaderHidesWhatIsSet() {
        cover(0);
        ActivityComicReader reader = continueAt(1, 0);
        tap(reader, R.id.vChapter);
        View settings = dialog(reader, PageSettingDialog.class);
        // Each switch saves at once, so both settings read back true while the dialog is still
        // open.
        Driver.tap(settings.findViewById(R.id.swHideText));
        Driver.tap(settings.findViewById(R.id.swHideButton));
        assertTrue(AppSettings.isHideTextChapter(reader));
        assertTrue(AppSettings.isHideButton(reader));
        // Vertical scrolling stays off.
        assertFalse(((Switch) settings.findViewById(R.id.swScollVertical)).isChecked());
        ((PageSettingDialog) reader.getSupportFragmentManager().findFragmentByTag(PageSettingDialog.class.getName())).dismiss();
        // After the dialog is dismissed, a page turn leaves the page label and the Next button
        // INVISIBLE, not GONE.
        tap(reader, R.id.vNextPage);
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.tvPage).getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.btNext).getVisibility());

        // Read on the still-open cover starts the other reader class, and a vChapter tap there
        // also opens the settings dialog.
        Driver.tap(home.findViewById(R.id.btRead));
        ActivityComicReaderEx other = started(home, ActivityComicReaderEx.class);
        tap(other, R.id.vChapter);
        assertTrue(other.getSupportFragmentManager().findFragmentByTag(PageSettingDialog.class.getName()) != null);
    }
}
