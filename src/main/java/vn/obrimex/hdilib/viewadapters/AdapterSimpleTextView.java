/*
 * Shows a list as TextViews built in code, handing each row to the subclass's onBindItem for its
 * content.
 */
package vn.obrimex.hdilib.viewadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class AdapterSimpleTextView<T> extends ArrayAdapter<T> {


    public abstract void onBindItem(View itemView, int pos);


    public AdapterSimpleTextView(Context context, List<T> objects) {
        // Both resource ids are 0 because getView builds its own TextView and never inflates a
        // layout.
        super(context, 0, 0, objects);
    }


    @Override
    public View getView(int pos, View item, ViewGroup group) {
        View rtn = item;

        if (rtn == null) {
            rtn = new TextView(getContext());
            // Padding is applied only at creation; recycled rows keep it.
            customTextView((TextView) rtn);
        }
        // Runs for new and recycled rows alike, so onBindItem must set all content or old text
        // remains.
        onBindItem(rtn, pos);
        return rtn;
    }

    public void customTextView(TextView txt) {
        txt.setPadding(20, 25, 20, 25);
    }

    public void setTitleText(View view, String txt) {
        // A non-TextView throws ClassCastException here; a null view passes the cast and is
        // skipped.
        TextView title = (TextView) view;
        if (title != null) {
            title.setText(txt);
        }
    }


}
