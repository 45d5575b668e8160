/*
 * Abstract fragment hosting a ViewPager from the fg_pager layout. Subclasses supply the pages
 * through getPage and getPageCount, which HdiPageAdapter forwards to. Header and footer containers
 * are optional slots around the pager.
 */
package vn.obrimex.hdilib.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import vn.obrimex.hdilib.R;

public abstract class FgPager extends HDiFragment {
    ViewPager _pager;
    HdiPageAdapter adapter;
    ViewGroup header;
    ViewGroup footer;

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_pager;
    }

    @Override
    public void onViewLoaded() {
        this._pager = (ViewPager) findView(R.id.pager);
        header = (ViewGroup) findView(R.id.header);
        footer = (ViewGroup) findView(R.id.footer);
        // The child fragment manager makes the pages nested fragments of this one.
        adapter = new HdiPageAdapter(getChildFragmentManager());
        this._pager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return _pager;
    }

    class HdiPageAdapter extends FragmentStatePagerAdapter {
        public HdiPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentStatePagerAdapter calls this whenever it needs a page instance, including
            // after it has destroyed an off-screen page. getPage should return a new fragment each
            // time.
            return FgPager.this.getPage(i);
        }

        @Override
        public int getCount() {
            // If this count changes, call adapter.notifyDataSetChanged() so the pager picks up the
            // change.
            return FgPager.this.getPageCount();

        }
    }

    public abstract Fragment getPage(int pos);

    public abstract int getPageCount();

    /**
     * Does nothing when the layout has no header container.
     */
    public void setHeaderView(View view) {
        if(this.header == null) return;
        this.header.addView(view);
    }
}
