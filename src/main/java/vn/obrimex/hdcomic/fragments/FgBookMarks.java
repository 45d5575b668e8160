/*
 * Shows saved bookmarks in a three-column grid, newest first, taken from BookMarkDTO, with each
 * cell's image loaded by Glide. The data is loaded when the view is created and again each time
 * the fragment becomes visible to the user, so bookmarks added elsewhere appear. Tapping a cell
 * opens that bookmark's image full size in FgBookmarkPage.
 */
package vn.obrimex.hdcomic.fragments;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.dto.BookMarkDTO;
import vn.obrimex.hdcomic.data.models.BookMarkModel;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgBookMarks extends FgBaseRecycleView<BookMarkModel> {


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId( R.layout.item_book_mark);
        setHeader();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards against the visibility hint arriving before the fragment is attached.
        if (isVisibleToUser && isAdded()) {
            loadData();
        }

    }

    @Override
    public void onBindItem(View convertView, int position, BookMarkModel data) {
        super.onBindItem(convertView, position, data);
        ImageView ivBook = ViewHelper.findView(convertView,R.id.ivBook);
        Glide.with(this).load(data.imageUrl).into(ivBook);
    }

    @Override
    public void onItemClick(BookMarkModel data, int position) {
        super.onItemClick(data, position);

        // The detail page gets only the bookmark's image URL.
        replaceFragment(FgBookmarkPage.Ins(data.imageUrl));
    }

    private void setHeader(){
        View header = ViewHelper.gVChild(getContext(),R.layout.v_headers,R.id.vHeaderTextNoAds);
        new ViewHelper.ViewBuilder(header)
                .sText(R.id.tvHeaderTitle,"BookMark");
        setHeaderView(header);
    }

    private void loadData() {
        // Clearing first stops repeated loads from adding the same bookmarks twice.
        listData.clear();
        BookMarkDTO dto = new BookMarkDTO();

        listData.addAll(dto.findAllSortLatest());
        reloadData();
        // The grid layout is set again on each reload, after the adapter data has been refreshed.
        setGridLayout(3);
    }
}
