/*
 * Base FragmentActivity with one-call helpers: swapping fragments into a container, starting
 * activities by class, fullscreen and orientation switches, adding views over the content, and
 * tagged debug logging. replaceFragment needs setFragmentContainerId to have been called first.
 */
package vn.obrimex.hdilib.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import vn.obrimex.hdilib.utils.LogUtils;

/**
 * Base activity: fragments replace each other in one container, with Back returning to the last.
 */
public class HDiCompatActivity extends FragmentActivity {
    /**
     * Zero until setFragmentContainerId runs; replaceFragment uses whatever value is stored at
     * that moment.
     */
    private int fragmentContainerId;

    public void setFragmentContainerId(int containerId) {
        fragmentContainerId = containerId;
    }

    public void replaceFragment(Fragment fragment) {
        // Each replace is pushed on the back stack under the fragment's class name, so Back pops
        // to the previous fragment. commit() is asynchronous, so the new fragment is not yet
        // attached when this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void setFullScreen() {
        // The flag and the mask are the same value, so only the fullscreen bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void setPortrait(boolean portrait) {
        // Passing false does not force landscape; it hands the orientation choice back to the
        // system.
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Adds the view on top of what the content already holds; setContentView clears it.
     */
    public void addViewIntoContent(View view) {
        ((ViewGroup) findViewById(android.R.id.content)).addView(view);
    }

    public void log(String message) {
        LogUtils.debug(getClass().getSimpleName() + ": " + message);
    }
}
