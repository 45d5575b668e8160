/*
 * Downloads screen: a recycler list under a header titled "Dowloads". When the view loads, it adds
 * one DownLoadBook made with its default constructor and refreshes, so the list shows a single
 * item. Items are bound with the base class behaviour only.
 */
package vn.obrimex.hdcomic.fragments;

import android.view.View;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.DownLoadBook;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgDownLoad extends FgBaseRecycleView<DownLoadBook> {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeader();
        setItemViewId( R.layout.item_book_download);
        // The item is added after setItemViewId so that reloadData binds it with the download row
        // layout.
        listData.add(new DownLoadBook());
        reloadData();
    }

    @Override
    public void onBindItem(View convertView, int position, DownLoadBook data) {
        super.onBindItem(convertView, position, data);
    }

    private void setHeader(){
        View view = ViewHelper.gVChild(getContext(),R.layout.v_headers,R.id.vHeaderText);
        new ViewHelper.ViewBuilder(view)
                .sText(R.id.tvHeaderTitle,"Dowloads");
        setHeaderView(view);
    }

    private void loadData(){

    }
}
