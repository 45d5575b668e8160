/*
 * Home screen that lists books from SachVuiBook's "truyen-tranh" listing in a three-column grid.
 * loadBooks fetches the list on a background thread while a loading dialog shows. When it
 * finishes, updateData builds a new HomeAdapter over the same list, and tapping a book opens
 * FgBookCover for it. The isLoading flag blocks a second fetch until the first has posted its
 * result.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.ui.HDAdsView;
import vn.obrimex.hdcomic.viewadapters.HomeAdapter;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.viewadapters.GTBaseComplexAdapter;

public class FgHome extends FgBaseRecycleView<ComicBook> {

    HDAdsView adsView;

    HomeAdapter adapter;
    int gridColumn=3;
    /**
     * Filled on the background thread and read on the main thread only after onPostExecute.
     */
    List<ComicBook> list=new ArrayList<>();
    boolean isLoading=false;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeader();
        loadBooks();
    }

    private void setHeader() {
        View view = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderText);
        new ViewHelper.ViewBuilder(view)
                .sText(R.id.tvHeaderTitle, "Home");
        setHeaderView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadBooks() {
        // A call made while a fetch is running returns at once, instead of clearing the list under
        // the running task.
        if(isLoading) return;
        isLoading=true;
        // Cleared before the task starts, so a reload replaces the list rather than adding to it.
        list.clear();
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                SachVuiBook sachVuiBook=new SachVuiBook();

                list.addAll (sachVuiBook.getListBook("truyen-tranh"));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoading();
                updateData();
                // The flag is reset only after the adapter is in place, so a new fetch cannot
                // start before the old result is shown.
                isLoading=false;
            }
        }.execute();


    }

    private void updateData(){
        // Each load builds a new adapter over the shared list, with its own click listener.
        adapter=new HomeAdapter(list);
        adapter.setItemViewListener(new GTBaseComplexAdapter.ItemViewListener<ComicBook>() {
            @Override
            public void onItemClick(int position, ComicBook data) {
                replaceFragment(FgBookCover.Ins(data));
            }
        });
        setAdapter(adapter);
        // The grid layout is applied after the adapter is set, with gridColumn columns (3).
        setGridLayout(gridColumn);
    }


}
