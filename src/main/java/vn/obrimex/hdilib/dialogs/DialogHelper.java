package vn.obrimex.hdilib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Asks before deleting; onDelete runs only when Delete is tapped, Cancel just closes.
     */
    public static AlertDialog showConfirmDeleteDialog(Context context, String message, DialogInterface.OnClickListener onDelete) {
        return new AlertDialog.Builder(context)
                .setTitle("Delete?")
                .setMessage(message)
                .setPositiveButton("Delete", onDelete)
                .setNegativeButton("Cancel", null)
                .show();
    }
}
