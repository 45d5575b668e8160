/*
 * Blocking prompt that tells the user a newer app version exists and sends them to the store
 * listing. The static helpers create it, fill in the version and an optional message, and show it
 * through the activity. onViewLoaded fills the text and wires the OK button, which opens the store
 * and then ends the process.
 */
package vn.obrimex.hdcomic.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vn.obrimex.hdcomic.R;

public class DgUpdateVersion extends GTBaseDialogFragment {

    /**
     * Shows nothing unless the context is a FragmentActivity, as showDefault(Context) requires.
     */
    public static DgUpdateVersion showUpdateVersion(Context context, String version) {
        DgUpdateVersion dialog = new DgUpdateVersion();
        dialog.latestVersion = version;
        dialog.showDefault(context);
        return dialog;
    }

    public static DgUpdateVersion showUpdateVersion(Context context, String mess, String version) {
        DgUpdateVersion dialog = new DgUpdateVersion();
        dialog.latestVersion = version;
        dialog.message = mess;
        dialog.showDefault(context);
        return dialog;
    }

    public DgUpdateVersion() {

    }

    String latestVersion;
    String message;

    @Override
    public int onGetLayoutId() {
        return R.layout.dlg_update_version;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps back presses from closing it, so the user has to press OK.
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        tvMessage = rootView.findViewById(R.id.tvMessage);
        if (tvMessage != null)
            if (TextUtils.isEmpty(message))
                tvMessage.setText("New verson has release[" + latestVersion + "] \n Please update!");
            else
                tvMessage.setText(message);
        rootView.findViewById(R.id.btOK)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaystore();
                // Terminates the process right after the store intent is started.
                System.exit(0);
                dismissAllowingStateLoss();
            }
        });
    }

    TextView tvMessage;

    public void openPlaystore() {
        final String appPackageName = getContext().getPackageName();
        try {
            // The market scheme opens the store app; when no app can handle it, the web listing
            // for the same package id opens instead.
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
