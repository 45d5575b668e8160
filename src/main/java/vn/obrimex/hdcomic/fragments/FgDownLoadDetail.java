/*
 * Recycler list of ComicChapter items; when its view loads it runs only the base list setup.
 */
package vn.obrimex.hdcomic.fragments;

import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;

public class FgDownLoadDetail extends FgBaseRecycleView<ComicChapter> {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }
}
