/*
 * A dialog that carries a force-update flag, true by default, and a title message; both are public
 * fields that callers can change before showing it.
 */
package vn.obrimex.hdcomic.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import vn.obrimex.hdilib.dialogs.HDiBaseDialog;

public class UpdateVersionDialog extends HDiBaseDialog{

    public boolean isForeUpdate =true;
    public String title="New Version has release,Please Update!";

    public UpdateVersionDialog(@NonNull Context context) {
        super(context);
    }
}
