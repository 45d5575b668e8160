/*
 * Base fragment that adds a loading dialog. showLoading creates and shows a new dialog on each
 * call, and hideLoading dismisses the most recent one even after the state has been saved.
 */
package vn.obrimex.hdcomic.fragments;

import vn.obrimex.hdcomic.dialog.LoadingDialog;
import vn.obrimex.hdilib.fragments.HDiFragment;

public abstract class FgBase extends HDiFragment {
    LoadingDialog dgLoading;

    public void showLoading() {
        dgLoading = new LoadingDialog();
        dgLoading.showDefault(this);
    }

    public void hideLoading() {
        // Calling hideLoading before any showLoading does nothing.
        if (dgLoading != null) {
            dgLoading.dismissAllowingStateLoss();
        }
    }


}
