/*
 * Gives the hdilib list, picker and pager fragments and the pager activities small subclasses,
 * shows each one, and checks rows, taps, the footer row, refresh, filtering, picker selection, the
 * header, demo buttons and page bounds. show adds a fragment to a fresh HDiCompatActivity and
 * commits at once, so its views exist when it returns. Driver.row and Driver.tap read and tap
 * RecyclerView rows.
 */
package vn.obrimex.hdilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.obrimex.hdcomic.Driver;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.activities.ActivityTabbar;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.fragments.FgBaseList;
import vn.obrimex.hdilib.fragments.FgBasePicker;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.fragments.FgDemo;
import vn.obrimex.hdilib.fragments.FgPager;
import vn.obrimex.hdilib.fragments.FgRecycleComplex;

/**
 * Jobs 17 and 18: a caller's list screens, pager fragment and pager activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Fragment> T show(T fragment) {
        HDiCompatActivity activity = Robolectric.buildActivity(HDiCompatActivity.class).setup().get();
        // commitNow creates the fragment's view before it is returned, so tests can read it right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads the title text from a row built from item_simple_select.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTextTitle)).getText().toString();
    }

    /**
     * A two-item list that counts how often a row is tapped.
     */
    public static class Names extends FgBaseList<String> {
        int clicks;

        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            setItemViewId(R.layout.item_simple_select);
            // Items are loaded after super.onViewLoaded, once the list view exists.
            reloadData(new ArrayList<>(Arrays.asList("one", "two")));
        }

        @Override
        public void onBindItem(View itemView, int position, String item) {
            ((TextView) itemView.findViewById(R.id.tvTextTitle)).setText(item);
        }

        @Override
        public void onItemClick() {
            clicks++;
        }
    }

    public static class Rows extends FgBaseRecycleView<String> {
        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            setItemViewId(R.layout.item_simple_select);
        }

        @Override
        public void onBindItem(View v, int i, String item) {
            ((TextView) v.findViewById(R.id.tvTextTitle)).setText(item);
        }
    }

    public static class Mixed extends FgRecycleComplex<String> {
        int refreshed;

        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            // Layouts are indexed by getItemType, so even positions use item_simple_select and odd
            // positions use item_number.
            setItemViewId(new int[] {R.layout.item_simple_select, R.layout.item_number});
            addMoreData(Arrays.asList("a", "1", "b"));
        }

        @Override
        public int getItemType(int position) {
            return position % 2;
        }

        @Override
        public void onBindItem(View v, int position, String data) {
            // Uses the same parity rule as getItemType to pick the text view that exists in the
            // row.
            TextView text = v.findViewById(position % 2 == 0 ? R.id.tvTextTitle : R.id.tvNumber);
            text.setText(data);
        }

        /**
         * Counts refresh calls so the test can see the swipe listener reach this method.
         */
        @Override
        public void onRefreshData() {
            refreshed++;
        }
    }

    public static class Picker extends FgBasePicker<String> {
        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            // Picker rows are bound through setTextItem, so they use the picker's own row layout.
            addMoreData(Arrays.asList("red", "green"));
        }

        @Override
        public void onBindItem(View v, int i, String item) {
            setTextItem(v, item);
        }
    }

    /**
     * Always three pages, each a new blank fragment.
     */
    public static class Pages extends FgPager {
        @Override
        public Fragment getPage(int pos) {
            return new Fragment();
        }

        @Override
        public int getPageCount() {
            return 3;
        }
    }

    public static class Book extends ActivityPager {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // reloadPages runs after super.onCreate, once the pager exists.
            reloadPages();
        }

        @Override
        public int getPageCount() {
            return 3;
        }

        @Override
        public Fragment getPage(int pageIndex) {
            return new Fragment();
        }
    }

    @Test
    public void listScreensShowTheirItems() throws Exception {
        Names list = show(new Names());
        RecyclerView names = list.getRecycleView();
        assertEquals("two", title(Driver.row(names, 1)));
        Driver.tap(Driver.row(names, 1));
        assertEquals(1, list.clicks);

        Mixed mixed = show(new Mixed());
        // Three data items plus one footer row make four.
        assertEquals(4, mixed.recyclerView.getAdapter().getItemCount());
        assertEquals("a", title(Driver.row(mixed.recyclerView, 0)));
        assertEquals("1", ((TextView) Driver.row(mixed.recyclerView, 1).findViewById(R.id.tvNumber)).getText());
        View footer = Driver.row(mixed.recyclerView, 3);
        assertTrue(footer instanceof FrameLayout);
        // The footer height is 50 dp turned into pixels with the screen density and rounded.
        assertEquals(Math.round(50 * footer.getResources().getDisplayMetrics().density), footer.getHeight());

        SwipeRefreshLayout refresh = mixed.getView().findViewById(R.id.vRefresh);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection to
        // fire onRefresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(1, mixed.refreshed);
    }

    @Test
    public void recycleViewListShowsItsFilterAndMovesToAnotherView() {
        Rows rows = show(new Rows());
        rows.listFilter.add("kept");
        // Filter items become rows only after applyFilter and a data-change notice.
        rows.applyFilter();
        rows.adapter.notifyDataSetChanged();
        assertEquals("kept", title(Driver.row(rows.recyclerView, 0)));

        RecyclerView other = new RecyclerView(rows.getContext());
        // After setRecyclerView, the new RecyclerView shows the same filtered rows.
        rows.setRecyclerView(other);
        assertEquals("kept", title(Driver.row(other, 0)));
    }

    @Test
    public void pickerHandsTheTappedItemToItsListener() {
        Picker picker = show(new Picker());
        List<Object> picked = new ArrayList<>();
        picker.setOnSelectedItemListener(picked::add);
        Driver.tap(Driver.row(picker.recyclerView, 1));
        assertEquals(Arrays.asList("green"), picked);
        // The tapped row is marked selected and its item is passed to the listener.
        assertTrue(Driver.row(picker.recyclerView, 1).isSelected());
        assertEquals("green", title(Driver.row(picker.recyclerView, 1)));
    }

    @Test
    public void pagerAndDemoFragmentsShowTheirPagesAndButtons() {
        Pages pages = show(new Pages());
        assertEquals(3, pages.getViewPager().getAdapter().getCount());
        // The header view is placed inside the R.id.header container.
        pages.setHeaderView(new TextView(pages.getContext()));
        assertEquals(1, ((ViewGroup) pages.getView().findViewById(R.id.header)).getChildCount());

        FgDemo demo = new FgDemo();
        List<String> ran = new ArrayList<>();
        // The demo is added before show, so its button exists once the view loads.
        demo.addDemo("Run", v -> ran.add("Run"));
        show(demo);
        Button button = (Button) ((LinearLayout) demo.getView().findViewById(R.id.lnContent)).getChildAt(0);
        assertEquals("Run", button.getText());
        button.performClick();
        assertEquals(Arrays.asList("Run"), ran);
    }

    @Test
    public void pagerActivityTurnsPagesWithinBoundsAndTabbarStartsEmpty() {
        Book book = Robolectric.buildActivity(Book.class).setup().get();
        // Three nextPage calls from page 0 stop at 2, the last of three pages, and three
        // previousPage calls stop at 0.
        for (int i = 0; i < 3; i++) {
            book.nextPage();
        }
        assertEquals(2, book.pageIndex);
        assertEquals(2, book.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            book.previousPage();
        }
        assertEquals(0, book.pageIndex);
        assertEquals(0, book.pager.getCurrentItem());

        // A plain ActivityTabbar sets no pager adapter and reports zero pages.
        ActivityTabbar tabbar = Robolectric.buildActivity(ActivityTabbar.class).setup().get();
        assertNull(tabbar.pager.getAdapter());
        assertEquals(0, tabbar.getPageCount());
    }
}
