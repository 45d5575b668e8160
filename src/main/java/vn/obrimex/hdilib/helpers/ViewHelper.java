/*
 * Static helpers that inflate layouts, look up views by id under a parent, and set text, clicks,
 * visibility, rounded backgrounds and Glide-loaded images on them. The setters do nothing when an
 * id finds no view. findView returns the null to the caller instead. ViewBuilder chains setText
 * calls on a single parent.
 */
package vn.obrimex.hdilib.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Static view helpers; lookups of a missing id do nothing.
 */
public class ViewHelper {

    public static View getViewFromLayoutResId(Context context, int layoutId) {
        // With a null root, the inflated top view has no parent, and its layout_ attributes are
        // not turned into LayoutParams.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Inflates the layout and detaches one of its views, so it can be added elsewhere.
     */
    public static View gVChild(Context context, int layoutId, int childId) {
        // The whole layout is inflated just to reach one child; the rest is discarded.
        View child = getViewFromLayoutResId(context, layoutId).findViewById(childId);
        // A view that already has a parent cannot be added to another group, so it is removed
        // first. If childId is the layout root's own id, the root has no parent and is returned as
        // is.
        if (child != null && child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        return child;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // Unchecked cast: a wrong T throws ClassCastException at the caller's assignment, not
        // here.
        return (T) parent.findViewById(id);
    }

    public static void setText(View parent, int id, String text) {
        // A view that exists but is not a TextView throws ClassCastException here; only a missing
        // id is skipped.
        TextView textView = findView(parent, id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setOnClick(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewVisible(View parent, int id, int visibility) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Keeps the view's background colour, with rounded corners.
     */
    public static void setRoundBG(View view, int radius) {
        view.setBackground(DrawableHelper.roundBorderWithRadius(view, radius));
    }

    public static void loadImages(View parent, int id, String url) {
        ImageView imageView = findView(parent, id);
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 10 dp at density 3.0 gives 30 px. Math.round rounds halves up, so 3 dp at
        // density 1.5 gives 4.5, which becomes 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Chains text settings on the views of one parent.
     */
    public static class ViewBuilder {
        private final View view;

        public ViewBuilder(View view) {
            this.view = view;
        }

        public ViewBuilder sText(int id, String text) {
            setText(view, id, text);
            // Returns itself so calls chain, as in new ViewBuilder(v).sText(a, x).sText(b, y).
            return this;
        }
    }
}
