/*
 * Adapts a list to a ListView by inflating one layout resource per row and passing each row, its
 * position and its item to the IBindListItem in bindItem.
 */
package vn.obrimex.hdilib.viewadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class HDiAdapter<E> extends ArrayAdapter<E> {
    private int itemRes;
    public IBindListItem bindItem;

    public HDiAdapter(Context context, List<E> objects, int item) {
        super(context, 0, objects);
        itemRes = item;

    }

    public HDiAdapter(Context context, ArrayList<E> objects, int item) {
        super(context, 0, objects);
        itemRes = item;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        View rtn = view;

        if (rtn == null) {
            // Only a null convertView is inflated; recycled rows reuse their views.
            rtn = LayoutInflater.from(getContext()).inflate(itemRes, null);
        }
        // With no bindItem set, rows are returned unbound and show layout defaults or a recycled
        // row's old content.
        if (bindItem != null) {
            final E obj = getItem(pos);
            bindItem.onBindItem(rtn, pos, obj);
        }
        return rtn;
    }
}
