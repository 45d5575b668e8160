/*
 * A fragment that inflates fg_ads and does nothing more once its view is loaded.
 */
package vn.obrimex.hdcomic.fragments;

import vn.obrimex.hdcomic.R;

public class FgAds extends FgBase {
    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_ads;
    }

    @Override
    public void onViewLoaded() {

    }
}
