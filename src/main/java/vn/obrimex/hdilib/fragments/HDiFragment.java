/*
 * Extends VFFragment with shortcuts that act on the inflated rootView by delegating to ViewHelper,
 * plus navigation and action-bar changes made through the host activity. getHDiActivity and
 * replaceFragment require the host to be an HDiCompatActivity. rootView is set only once
 * onCreateView has run, so these lookups belong in onViewLoaded or later.
 */
package vn.obrimex.hdilib.fragments;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.view.View;

import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.utils.LogUtils;

/**
 * Fragment with lookups in its root view and navigation through its HDiCompatActivity.
 */
public abstract class HDiFragment extends VFFragment {

    public View gViewById(int id) {
        // Searches only inside rootView, so an id outside this fragment's layout returns null.
        return rootView.findViewById(id);
    }

    public View gV(int id) {
        return gViewById(id);
    }

    public View findView(int id) {
        return gViewById(id);
    }

    public void setText(int id, String text) {
        ViewHelper.setText(rootView, id, text);
    }

    public void sTap(int id, View.OnClickListener listener) {
        ViewHelper.setOnClick(rootView, id, listener);
    }

    public HDiCompatActivity getHDiActivity() {
        // The cast throws ClassCastException when the host activity is of another type.
        return (HDiCompatActivity) getActivity();
    }

    public void replaceFragment(Fragment fragment) {
        getHDiActivity().replaceFragment(fragment);
    }

    public void log(String message) {
        LogUtils.debug(getClass().getSimpleName() + ": " + message);
    }

    /**
     * Shows the layout as the activity's action bar, in place of its title.
     */
    public void setActionBarLayout(int layoutId) {
        ActionBar actionBar = getActivity().getActionBar();
        // Hiding the title and enabling custom display together make the inflated layout take the
        // title's place.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(layoutId);
    }

    public void setActionBarText(int id, String text) {
        // Works on the custom view installed by setActionBarLayout; ViewHelper.setText ignores an
        // id it cannot find.
        ViewHelper.setText(getActivity().getActionBar().getCustomView(), id, text);
    }
}
