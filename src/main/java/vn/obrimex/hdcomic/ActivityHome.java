/*
 * Hosts five tab fragments in a pager and keeps the bottom switch view in step with it both ways:
 * picking an option moves the pager, and a page change selects the matching option. A version
 * check runs on every resume.
 */
package vn.obrimex.hdcomic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import vn.obrimex.hdcomic.fragments.FgBookMarks;
import vn.obrimex.hdcomic.fragments.FgHome;
import vn.obrimex.hdcomic.fragments.FgLibrary;
import vn.obrimex.hdcomic.fragments.FgListBookSearch;
import vn.obrimex.hdcomic.fragments.FgSettings;
import vn.obrimex.hdcomic.network.CheckNewVersion;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.ui.GTSwichView;

public class ActivityHome extends ActivityPager {

    private Fragment[] fgTabs;
    /**
     * The page count; fgTabs must hold exactly this many fragments, indexed by position.
     */
    private int tabCount = 5;

    @Override
    public Fragment getPage(int position) {
        return fgTabs[position];
    }

    @Override
    public int getPageCount() {
        return tabCount;
    }

    GTSwichView swBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);
        setFragmentContainerId(R.id.fgContainer);
        setPager(R.id.pagerTabs);
        reloadPages();
        // The fragments are created once per onCreate, and getPage returns the same instances
        // every time.
        fgTabs = new Fragment[tabCount];
         fgTabs[0]= new FgHome();
        fgTabs[1] = new FgLibrary();
        fgTabs[2] = new FgListBookSearch();
        fgTabs[3] = new FgBookMarks();
        fgTabs[4] = new FgSettings();
        swBottom = findViewById(R.id.swTabs);
        swBottom.setGTSwitchListener(new GTSwichView.GTSwichListener() {
            @Override
            public void onOptionChange(int option) {
                // Passing false jumps straight to the tab without scrolling through the pages in
                // between.
                pager.setCurrentItem(option, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckNewVersion.checkNewVersion(this);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        swBottom.setCurrentOption(position);
    }

}
