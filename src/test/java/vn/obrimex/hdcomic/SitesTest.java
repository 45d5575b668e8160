/*
 * Drives ActivityHome through its UI against StubSites pages, covering the home grid, a book cover
 * that saves the book, the library list with confirmed delete, search, and the store-version
 * update dialog. Static helpers find fragments in the support fragment manager, read their
 * RecyclerViews, load saved books through BookDTO and check for the loading dialog, while Driver
 * does the taps and the polling waits. openHomeBook waits for three home rows before it taps, then
 * waits until one more book is saved and loading has ended, so later assertions read a settled
 * database. The @After step puts back the store version that resumeHome changes.
 */
package vn.obrimex.hdcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubsites.StubSites;
import vn.obrimex.hdcomic.data.BaseSqliteEnity;
import vn.obrimex.hdcomic.data.BookDb;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.dialog.DgUpdateVersion;
import vn.obrimex.hdcomic.dialog.LoadingDialog;
import vn.obrimex.hdcomic.fragments.FgBookCover;
import vn.obrimex.hdcomic.fragments.FgHome;
import vn.obrimex.hdcomic.fragments.FgLibrary;
import vn.obrimex.hdcomic.fragments.FgListBookSearch;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;

/**
 * Jobs that fetch from the stand-in sites: home, cover, search, library, new version.
 */
@RunWith(RobolectricTestRunner.class)
public class SitesTest {

    @After
    public void resetStore() throws Exception {
        // Restores the store version a fresh StubSites start reports, so a version set by
        // resumeHome in one test does not carry into the next.
        StubSites.setStoreVersion(StubSites.start().storeVersion);
    }

    static void tapTab(ActivityHome home, int tab) {
        // Tabs are picked by child index in the swTabs group; the tests use 1 for the library and
        // 2 for search.
        Driver.tap(((ViewGroup) home.findViewById(R.id.swTabs)).getChildAt(tab));
    }

    /**
     * Returns the first fragment in the support manager that is an instance of type, so callers
     * never get null.
     */
    static <T extends Fragment> T tab(FragmentActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // A missing tab fails the test here with the fragment's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Fragment shown(FragmentActivity home) {
        // The fragment shown in fgContainer, such as an opened book cover; it is null once back
        // has closed the cover.
        return home.getSupportFragmentManager().findFragmentById(R.id.fgContainer);
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycleView);
    }

    static List<ComicBook> savedBooks() {
        // Newest first, so get(0) is always the book saved last.
        return new BookDTO().findAllSortLatest();
    }

    static boolean loading(Fragment fragment) {
        // The loading dialog is looked up by its class name as tag in the fragment's child
        // manager, and it counts only while it is still added.
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag(LoadingDialog.class.getName());
        return dialog != null && dialog.isAdded();
    }

    /** Opens the home grid's book at the position and waits until its cover has saved it. */
    static FgBookCover openHomeBook(ActivityHome home, int position) {
        RecyclerView grid = list(tab(home, FgHome.class));
        // Three is the number of books the home page lists; waiting for it keeps the tap from
        // landing on an empty adapter.
        Driver.waitUntil("home books", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // The count is taken before the tap so the wait below can tell when exactly one new book
        // is saved.
        int before = savedBooks().size();
        Driver.tap(Driver.row(grid, position));
        FgBookCover cover = (FgBookCover) shown(home);
        // Both conditions are needed: the row has been written and the cover's loading dialog is
        // gone.
        Driver.waitUntil("book saved", () -> savedBooks().size() == before + 1 && !loading(cover));
        return cover;
    }

    @Test
    public void homeListsTheSiteBooksAndOpensACoverThatBackCloses() throws Exception {
        ActivityHome home = Driver.startHome().get();
        RecyclerView grid = list(tab(home, FgHome.class));
        Driver.waitUntil("home books", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // The home grid lays out three books per row.
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Tham Tu Conan", Driver.text(Driver.row(grid, 1), R.id.tvBookTitle));

        FgBookCover cover = openHomeBook(home, 1);
        assertEquals("Tham Tu Conan", Driver.text(cover.getView(), R.id.tvBookTitle));
        // A cover opened for the first time shows no continue button.
        assertEquals(View.GONE, cover.getView().findViewById(R.id.btContinue).getVisibility());
        home.onBackPressed();
        // Back pops the cover and leaves fgContainer empty.
        Driver.waitUntil("cover closed", () -> shown(home) == null);
    }

    @Test
    public void coverSavesTheCountOrTheChapterListAndLibraryListsIt() throws Exception {
        ActivityHome home = Driver.startHome().get();
        openHomeBook(home, 1);
        // get(0) is the book just opened; 25 is the chapter count its site page gives.
        ComicBook paged = savedBooks().get(0);
        assertEquals("Tham Tu Conan", paged.bookTitle);
        assertEquals(25, paged.chapterCount);

        home.onBackPressed();
        openHomeBook(home, 2);
        // The book at position 2 is saved with a chapter count of -1, which the library shows as
        // "[...] chapters".
        assertEquals(-1, savedBooks().get(0).chapterCount);

        home.onBackPressed();
        tapTab(home, 1);
        RecyclerView rows = list(tab(home, FgLibrary.class));
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the later save, matching the newest-first order.
        assertEquals("Truyen Co Tich", Driver.text(Driver.row(rows, 0), R.id.tvBookTitle));
        assertEquals("[...] chapters", Driver.text(Driver.row(rows, 0), R.id.tvChapterCount));
        assertEquals("25 chapters", Driver.text(Driver.row(rows, 1), R.id.tvChapterCount));
    }

    @Test
    public void searchListsMatchingBooksAndATappedResultIsSavedWithItsCount() throws Exception {
        ActivityHome home = Driver.startHome().get();
        tapTab(home, 2);
        FgListBookSearch search = tab(home, FgListBookSearch.class);
        EditText bar = search.getView().findViewById(R.id.searchBar);
        RecyclerView results = list(search);

        bar.setText("nothing-like-this");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no matches still ends the loading state and leaves zero rows.
        Driver.waitUntil("search done", () -> !loading(search));
        assertEquals(0, results.getAdapter().getItemCount());

        bar.setText("dragon");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Driver.waitUntil("results", () -> results.getAdapter().getItemCount() == 2);
        assertEquals("Dragon Ball", Driver.text(Driver.row(results, 0), R.id.tvBookTitle));
        assertEquals("Dragon Quest Dai", Driver.text(Driver.row(results, 1), R.id.tvBookTitle));

        // Tapping a result opens a cover, and the book is saved with the TruyenQQ scheme and 8
        // chapters.
        Driver.tap(Driver.row(results, 1));
        assertTrue(shown(home) instanceof FgBookCover);
        Driver.waitUntil("count saved", () -> savedBooks().size() == 1 && savedBooks().get(0).chapterCount == 8);
        assertEquals("TruyenQQ", savedBooks().get(0).schemeName);
    }

    @Test
    public void libraryDeletesABookOnlyOnConfirm() throws Exception {
        ActivityHome home = Driver.startHome().get();
        openHomeBook(home, 0);
        home.onBackPressed();
        tapTab(home, 1);
        RecyclerView rows = list(tab(home, FgLibrary.class));
        assertEquals("12 chapters", Driver.text(Driver.row(rows, 0), R.id.tvChapterCount));

        Driver.tap(Driver.row(rows, 0).findViewById(R.id.btDelete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the saved book in place.
        Driver.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, savedBooks().size());

        Driver.tap(Driver.row(rows, 0).findViewById(R.id.btDelete));
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button removes the book from the database and from the list adapter.
        Driver.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, savedBooks().size());
        assertEquals(0, rows.getAdapter().getItemCount());

        // Checks BookDTO on its own: a saved blank ComicBook can be deleted, and delete reports
        // true.
        ComicBook again = new ComicBook();
        BookDTO books = new BookDTO();
        books.save(again);
        assertTrue(books.delete(again));
        assertEquals(0, savedBooks().size());

        // Calling save twice on the same Row and then saving another Row through BookDb.saveBook
        // gives three books, so each save call adds a row.
        Row row = new Row();
        row.save();
        row.save();
        BookDb.saveBook(new Row());
        assertEquals(3, savedBooks().size());
    }

    /**
     * Writes only a title column into the books table through the base entity, with no ComicBook
     * mapping.
     */
    static class Row extends BaseSqliteEnity<ComicBook> {
        @Override
        public String getTableName() {
            return BookDb.TBL_BOOKS;
        }

        @Override
        public ContentValues onGetMapColumns() {
            ContentValues values = new ContentValues();
            values.put("title", "row");
            return values;
        }
    }

    private static DgUpdateVersion update(FragmentActivity home) {
        // The update dialog is found by its class name as tag and is null while it is not shown.
        return (DgUpdateVersion) home.getSupportFragmentManager().findFragmentByTag(DgUpdateVersion.class.getName());
    }

    /** Resumes the home screen and gives the store check time to answer. */
    private static DgUpdateVersion resumeHome(String storeVersion) throws Exception {
        // StubSites is started before the version is set, so the value goes to the running sites.
        StubSites.start();
        StubSites.setStoreVersion(storeVersion);
        ActivityHome home = Driver.startHome().get();
        // The wait stops when the dialog appears or after 1.5 seconds, so a check that shows
        // nothing returns null instead of failing the wait.
        long end = System.currentTimeMillis() + 1500;
        Driver.waitUntil("store answer", () -> update(home) != null || System.currentTimeMillis() > end);
        return update(home);
    }

    @Test
    public void aHigherStoreVersionShowsAnUpdateDialogThatCannotBeCancelled() throws Exception {
        // 1.1.0 is above the installed 1.0.9 that the settings screen shows.
        DgUpdateVersion dialog = resumeHome("1.1.0");
        assertNotNull(dialog);
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());
        // The message holds the store version in brackets and is compared exactly.
        assertEquals("New verson has release[1.1.0] \n Please update!", Driver.text(dialog.getView(), R.id.tvMessage));
    }

    @Test
    public void theSameALowerOrNoStoreVersionShowsNothing() throws Exception {
        // Equal, lower and empty store versions all show no dialog; getLatestVersion returns the
        // empty string when the page has no version block.
        assertNull(resumeHome("1.0.9"));
        assertNull(resumeHome("1.0.8"));
        assertNull(resumeHome(""));
    }
}
