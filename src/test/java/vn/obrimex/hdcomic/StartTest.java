/*
 * Checks start-up: the books database file and the update flag exist after the application starts,
 * and the home pager and tab switch each have five entries and follow each other both ways. It
 * also checks that HDComicApp.onCreate clears saved books only while the update flag is false and
 * then sets it again, that settings shows the installed version, and that a HeaderView logs its ad
 * failure.
 */
package vn.obrimex.hdcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vn.obrimex.hdcomic.data.BookDb;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.ui.HeaderView;
import vn.obrimex.hdilib.ui.GTSwichView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsFiveTabsKeptInStepWithTheSwitch() throws Exception {
        // The database file sits in the application's files directory under BookDb.DB_NAME.
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), BookDb.DB_NAME);
        assertTrue(db.exists());
        assertTrue(AppSettings.hasUpdateDb(RuntimeEnvironment.getApplication()));

        ActivityHome home = Driver.startHome().get();
        ViewPager pager = home.findViewById(R.id.pagerTabs);
        GTSwichView tabs = home.findViewById(R.id.swTabs);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getChildCount());

        // Tapping a switch child moves the pager to the same index at once.
        Driver.tap(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(1);
        // The switch follows a pager change later, so this polls rather than asserting right away.
        Driver.waitUntil("switch follows", () -> tabs.getCurrentOption() == 1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void theOneTimeResetRunsOnlyWhileItsFlagIsUnset() {
        HDComicApp app = (HDComicApp) RuntimeEnvironment.getApplication();
        ComicBook book = new ComicBook();
        book.bookTitle = "kept";
        new BookDTO().save(book);

        // With the flag already set, onCreate keeps the saved book.
        app.onCreate();
        assertEquals(1, new BookDTO().findAll().size());

        // Clearing the flag makes the next onCreate empty the books and set the flag again.
        AppSettings.saveUpdateDb(app, false);
        app.onCreate();
        assertEquals(0, new BookDTO().findAll().size());
        assertTrue(AppSettings.hasUpdateDb(app));
    }

    @Test
    public void settingsShowsTheInstalledVersion() throws Exception {
        ActivityHome home = Driver.startHome().get();
        Driver.tap(((ViewGroup) home.findViewById(R.id.swTabs)).getChildAt(4));
        assertEquals("Version 1.0.9", Driver.text(home.getWindow().getDecorView(), R.id.tvVersion));
    }

    @Test
    public void aHeaderAdViewRequestsAnAdAndLogsTheAnswer() {
        new HeaderView(Robolectric.buildActivity(ActivityHome.class).get());
        // The answer is read from the log under tag HDi, with the failure code in the message.
        Driver.waitUntil("ad answer", () -> ShadowLog.getLogsForTag("HDi").stream()
                .anyMatch(log -> log.msg.equals("onAdFailedToLoad:3")));
    }
}
