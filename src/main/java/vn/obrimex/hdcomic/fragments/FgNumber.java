/*
 * A six-column picker grid of the numbers 1 to _count as strings. Callers can rebuild it for a new
 * count and mark one number as selected.
 */
package vn.obrimex.hdcomic.fragments;

import android.view.View;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdilib.fragments.FgBasePicker;
import vn.obrimex.hdilib.utils.LogUtils;

public class FgNumber extends FgBasePicker<String> {
    int _count;

    public static FgNumber Ins(int count) {
        FgNumber fgNumber = new FgNumber();
        fgNumber._count = count;
        return fgNumber;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // A count of 0 or less leaves the grid empty, and a count of 5 gives "1" to "5".
        for (int i = 1; i <= _count; i++) {
            listData.add(i + "");
        }
        setItemViewId(R.layout.item_number);
        setGridLayout(6);
    }

    @Override
    public void onBindItem(View convertView, int position, String item) {
        super.onBindItem(convertView, position, item);
        setTextByViewId(convertView, R.id.tvNumber, item);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        LogUtils.error("select:" + listData.get(position));
    }

    public void reloadNumberCount(int newnumberCount) {
        _count = newnumberCount;
        listData.clear();
        for (int i = 1; i <= _count; i++) {
            listData.add(i + "");
        }
        adapter.notifyDataSetChanged();
    }

    public void selectNumber(int page) {
        for (String item : listData) {
            // Matching is on the string form, so page 3 selects "3". A page outside 1.._count
            // leaves the previous selection and skips the refresh.
            if (item.equalsIgnoreCase(page + "")) {
                seletedEntity = item;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
