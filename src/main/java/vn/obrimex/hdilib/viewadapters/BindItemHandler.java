/*
 * Callback that fills an item view given only its position.
 */
package vn.obrimex.hdilib.viewadapters;

import android.view.View;

public interface BindItemHandler {

    void onBindItem(View v, int pos);
}
