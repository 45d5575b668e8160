/*
 * Dialog that only inflates the loading layout; the base class handles everything else.
 */
package vn.obrimex.hdcomic.dialog;

import vn.obrimex.hdcomic.R;

public class LoadingDialog extends GTBaseDialogFragment {

    @Override
    public int onGetLayoutId() {
        return R.layout.dlg_loading;
    }

}
