package vn.obrimex.hdilib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base of the library's plain dialogs.
 */
public class HDiBaseDialog extends Dialog {

    public HDiBaseDialog(@NonNull Context context) {
        super(context);
    }
}
