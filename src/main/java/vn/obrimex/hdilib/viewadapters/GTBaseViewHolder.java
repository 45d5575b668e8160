package vn.obrimex.hdilib.viewadapters;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Helpers look views up by id under itemView on every call; nothing is cached.
 */
public abstract class GTBaseViewHolder<E> extends RecyclerView.ViewHolder {
    E entity;

    /**
     * Constructor
     */
    public GTBaseViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * get the child View for id
     *
     * @param viewID of the widget
     * @return the view
     */
    public <V extends View> V gView(int viewID) {
        // Any lookup failure returns null, the same as a missing id.
        try {
            return itemView.findViewById(viewID);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Set text into textview for id
     *
     * @param txtResId the textView
     * @param sText    the text
     */
    public void sText(int txtResId, String sText) {

        // Null or empty text clears the view instead of keeping old content.
        TextView txt = itemView.findViewById(txtResId);
        if (txt != null) {
            txt.setText(TextUtils.isEmpty(sText) ? "" : sText);
        }
    }

    /**
     * Set text or set gone for empty
     *
     * @param txtResId the text view
     * @param sText    the text string
     */
    public void sTextOrGoneEmpty(int txtResId, String sText) {
        TextView txt = itemView.findViewById(txtResId);
        if (txt != null) {
            // A text shown again after being hidden for empty content is made visible.
            if (TextUtils.isEmpty(sText)) {
                txt.setVisibility(View.GONE);
                return;
            }
            txt.setVisibility(View.VISIBLE);
            txt.setText(sText);
        }

    }

    /**
     * Set text into textview for id
     *
     * @param txtResId     the textView
     * @param spannedBuild the text
     */
    public void sText(int txtResId, SpannableStringBuilder spannedBuild) {
        TextView txt = itemView.findViewById(txtResId);
        if (txt != null) {
            txt.setText(spannedBuild);
        }
    }

    /**
     * Action settings image view
     *
     * @param imgId    image view id
     * @param imageUrl image url
     */
    public void setImage(int imgId, String imageUrl) {

    }

    /**
     * Set display for view
     *
     * @param resId element id
     * @param status GONE,VISIBLE,INVISIBLE
     */
    public void setDisplay(int resId, int status) {

        // Missing ids are ignored, so one holder can serve layouts without that view.
        View vv = itemView.findViewById(resId);
        if (vv != null) {
            vv.setVisibility(status);
        }

    }

    /**
     * get string for id
     *
     * @param resId string id
     * @return the string, or empty for an invalid id
     */
    public String getString(int resId) {
        // Ids of 0 or below return an empty string instead of throwing.
        if (resId > 0) {
            return itemView.getContext().getResources().getString(resId);
        }
        return "";
    }
}
