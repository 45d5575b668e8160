/*
 * Activity base that builds a ViewPager in code and fills it through an adapter whose page count
 * and fragments come from the subclass. onCreate creates and attaches the pager, and reloadPages
 * must run after that to install the adapter. nextPage and previousPage keep pageIndex within
 * bounds and animate the pager. The pager's selection callback then writes the index back and
 * calls onPageChanged.
 */
package vn.obrimex.hdilib.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

public abstract class ActivityPager extends HDiCompatActivity {
    /**
     * Asks the activity for the count and each page on demand, so a fresh adapter from reloadPages
     * reflects current subclass data.
     */
    class HdiPageAdapter extends FragmentStatePagerAdapter {
        public HdiPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }
    }

    public abstract int getPageCount();
    public abstract Fragment getPage(int pageIndex);

    public ViewPager pager;
    private static final int pagerId = 1234546657;

    public int pageIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = new ViewPager(this);
        // Gives the pager a view id, which the state pager adapter uses as the container for page
        // fragments.
        pager.setId(pagerId);

        this.addViewIntoContent(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                onPageChanged(pageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void onPageChanged(int newPageIndex) {
    }

    public void nextPage() {
        // With 3 pages at index 2, the increment gives 3, which is clamped back to 2 and the pager
        // stays put.
        pageIndex++;
        if (pageIndex >= getPageCount()) {
            // stay on the last page
            pageIndex = getPageCount() - 1;
            return;
        }

        pager.setCurrentItem(pageIndex, true);
    }

    public void previousPage() {
        pageIndex--;
        if (pageIndex < 0) {
            pageIndex = 0;
            return;
        }

        pager.setCurrentItem(pageIndex, true);
    }

    public void setPages(Fragment[] pages) {

    }

    public void setPager(int pagerId) {
        // Swaps in the view with that id; the listener is attached only when such a view exists.
        pager = findViewById(pagerId);
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onPageChanged(position);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });
        }
    }

    public void reloadPages() {
        HdiPageAdapter pageAdapter = new HdiPageAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);
    }
}
