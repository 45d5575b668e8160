/*
 * Row-binding callback given the row view, its position and its item.
 */
package vn.obrimex.hdilib.viewadapters;

import android.view.View;

public interface IBindListItem<E> {

    public void onBindItem(View itemView, int pos, E item);
}
