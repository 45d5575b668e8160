/*
 * Makes the abstract GTBaseViewHolder instantiable for any inflated row view.
 */
package vn.obrimex.hdilib.viewadapters;

import android.view.View;

public class GTSimpleViewHolder<E> extends GTBaseViewHolder {


    public GTSimpleViewHolder(View itemView) {
        super(itemView);

    }

}
