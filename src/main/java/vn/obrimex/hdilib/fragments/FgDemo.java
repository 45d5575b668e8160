/*
 * Fragment that turns each label and listener registered with addDemo into a button inside
 * lnContent. Entries must be added before onViewLoaded runs, because buttons are built only there.
 */
package vn.obrimex.hdilib.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import vn.obrimex.hdilib.R;

public class FgDemo extends HDiFragment {
    LinearLayout content;
    @Override
    public void onViewLoaded() {
        content = (LinearLayout) findView(R.id.lnContent);
        // Buttons follow the HashMap's iteration order, not the order of addDemo calls.
        for(Map.Entry<String, View.OnClickListener> entry : this.map.entrySet()){
            String text = entry.getKey();
            View.OnClickListener listener = entry.getValue();
            Button b = new Button(getContext());
            b.setOnClickListener(listener);
            b.setText(text);
            ((LinearLayout) findView(R.id.lnContent)).addView(b);
        }

    }

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_demo;
    }





    /**
     * Calling addDemo again with the same text replaces the earlier listener, so one label gives
     * one button.
     */
    Map<String, View.OnClickListener> map = new HashMap<>();

    public void addDemo(String text, View.OnClickListener listener) {
         map.put(text,listener);
    }
}
