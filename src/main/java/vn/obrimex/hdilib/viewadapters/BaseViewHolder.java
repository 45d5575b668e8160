/*
 * Wraps a row view in a RecyclerView.ViewHolder without adding behavior.
 */
package vn.obrimex.hdilib.viewadapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(final View itemView) {
        super(itemView);
    }
}
