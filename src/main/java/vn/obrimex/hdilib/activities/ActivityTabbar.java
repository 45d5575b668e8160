/*
 * Pager activity that reports zero pages and a null page, so an adapter built from it shows
 * nothing unless a subclass overrides both methods.
 */
package vn.obrimex.hdilib.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class ActivityTabbar extends ActivityPager {

    public void setTabbarLayout(int tabbarLayout) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public Fragment getPage(int pageIndex) {
        return null;
    }
}
