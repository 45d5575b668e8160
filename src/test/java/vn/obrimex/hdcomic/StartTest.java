package vn.obrimex.hdcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.obrimex.hdcomic.data.BookDb;
import vn.obrimex.hdilib.ui.GTSwichView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsFiveTabsKeptInStepWithTheSwitch() throws Exception {
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), BookDb.DB_NAME);
        assertTrue(db.exists());
        assertTrue(AppSettings.hasUpdateDb(RuntimeEnvironment.getApplication()));

        ActivityController<ActivityHome> home = Driver.startHome();
        ViewPager pager = home.get().findViewById(R.id.pagerTabs);
        GTSwichView tabs = home.get().findViewById(R.id.swTabs);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getChildCount());

        Driver.tap(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(1);
        Driver.waitUntil("switch follows", () -> tabs.getCurrentOption() == 1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }
}
