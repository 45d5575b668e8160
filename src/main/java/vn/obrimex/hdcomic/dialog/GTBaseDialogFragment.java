/*
 * Base DialogFragment for the app's dialogs. It builds an untitled, non-cancelable dialog,
 * inflates the layout a subclass names through onGetLayoutId into rootView, and calls onViewLoaded
 * once the view exists so subclasses can bind widgets. onResume stretches the window to full width
 * with a transparent background. The showDefault overloads attach the dialog with its class name
 * as tag; the Fragment and FragmentActivity versions skip showing when that tag is already
 * present.
 */
package vn.obrimex.hdcomic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import vn.obrimex.hdcomic.R;

public abstract class GTBaseDialogFragment extends DialogFragment {
    public static final int ACTION_YES = 0, ACTION_NO = 1;

    public interface DialogActionListener {
        public void onAction(int action);
    }

    public GTBaseDialogFragment() {

    }

    /**
     * Set to R.id.fgContainer only when onCreateView inflates a layout; setFragment places
     * children there.
     */
    int fgContainerId;

    public DialogActionListener getListener() {
        return _listener;
    }

    Dialog dialog;
    DialogActionListener _listener;

    public void setDialogAction(DialogActionListener action) {
        _listener = action;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept so closeDialog can dismiss it; calling closeDialog before this runs would hit a
        // null field.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature must come before the window's content is set, which is why it is done
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(params);
    }


    public void setFragment(Fragment fragment) {
        if (fgContainerId == View.NO_ID)
            return;
        // commit throws if the host has already saved its state, unlike the
        // commitAllowingStateLoss used by showDefault.
        getChildFragmentManager()
                .beginTransaction()
                .replace(fgContainerId, fragment).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the first inflated view, so the dialog keeps its widgets and their state when the
        // view is requested again.
        if (rootView != null) {
            return rootView;
        }
        try {
            int layoutId = onGetLayoutId();
            if (layoutId != 0) {
                fgContainerId = R.id.fgContainer;
                // The cast requires the layout's root to be a ViewGroup; otherwise the exception
                // is printed and the framework's default view is used.
                rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
                return rootView;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewLoaded();
    }

    public void addContentView(int layout) {
        View mView = getLayoutInflater().inflate(layout, null, false);
        rootView.addView(mView);
    }

    public int onGetLayoutId() {
        return R.layout.dg_base;
    }

    public void onViewLoaded() {

    }

    public void showDefault(Fragment fg) {
        if (fg == null)
            return;
        try {
            FragmentManager mFg = fg.getChildFragmentManager();
            // Using the class name as tag lets only one dialog of each class be attached per
            // manager.
            String tag = this.getClass().getName();
            Fragment fgBase = mFg.findFragmentByTag(tag);
            if (fgBase != null)
                return;
            FragmentTransaction mTran = mFg.beginTransaction();
            mTran.add(this, this.getClass().getName());
            // Allows committing after the host has saved its state, at the cost of losing this
            // change if that state is restored.
            mTran.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public void showDefault(Context act) {
        if (act instanceof FragmentActivity) {
            FragmentManager mFg = ((FragmentActivity) act).getSupportFragmentManager();
            // show performs no tag check, unlike the other overloads, and contexts that are not a
            // FragmentActivity are ignored.
            show(mFg, this.getClass().getName());
        }
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public void showDefault(FragmentActivity act) {
        if (act == null)
            return;
        try {
            FragmentManager mFg = act.getSupportFragmentManager();
            Fragment fgBase = mFg.findFragmentByTag(this.getClass().getName());
            if (fgBase != null)
                return;
            FragmentTransaction mTran = mFg.beginTransaction();
            mTran.add(this, this.getClass().getName());
            mTran.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public ViewGroup rootView;
}
