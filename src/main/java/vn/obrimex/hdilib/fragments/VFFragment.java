/*
 * Builds a fragment's view from a layout id chosen by the subclass, then hands control back
 * through onViewLoaded once the view exists.
 */
package vn.obrimex.hdilib.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Inflates onGetRootLayoutId() into rootView, an empty frame when no layout is given, then calls
 * onViewLoaded.
 */
public abstract class VFFragment extends Fragment {
    /**
     * Set in onCreateView and null before then; subclasses look their views up under it.
     */
    public ViewGroup rootView;

    public int onGetRootLayoutId() {
        // Zero means no layout, and onCreateView then creates an empty FrameLayout.
        return 0;
    }

    public abstract void onViewLoaded();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onGetRootLayoutId();
        // With attachToRoot false, the fragment manager adds the view to the container itself. The
        // cast requires the layout's root to be a ViewGroup.
        rootView = layoutId != 0 ? (ViewGroup) inflater.inflate(layoutId, container, false) : new FrameLayout(getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after rootView has been set and returned, so subclasses can look up views here.
        onViewLoaded();
    }
}
