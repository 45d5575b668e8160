/*
 * Searches books through TruyenQQ and lists the results, each with title, cover and chapter count,
 * below a header and a MaterialSearchBar. A confirmed query goes to search, which runs the lookup
 * on a background task behind a loading dialog and keeps at most one lookup running. A query
 * confirmed during a lookup is picked up when that lookup ends. Tapping a result saves it through
 * BookDTO and opens its cover page.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.dialog.LoadingDialog;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdcomic.ui.HDAdsViewSearch;
import vn.obrimex.hdcomic.ui.MaterialSearchBar;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.utils.LogUtils;

public class FgListBookSearch extends FgBaseRecycleView<ComicBook> {
    TruyenQQ reposity;
    String searchWord;
    boolean isLoading = false;
    LoadingDialog dgLoading;
    HDAdsViewSearch adsView;
    MaterialSearchBar searchBar;

    public static FgListBookSearch Ins(String keyword) {
        FgListBookSearch fg = new FgListBookSearch();
        fg.searchWord = keyword;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.item_book_search);
        setHeader();
        // reposity must exist before a search runs, since the background task reads it without a
        // check.
        reposity = new TruyenQQ();
        setSwipeToRerefresh(true);
        searchBar = (MaterialSearchBar)findView(R.id.searchBar);
        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                LogUtils.error("onSearchStateChanged"+enabled);
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                LogUtils.error("onSearchConfirmed:"+text);
                search(text.toString());
            }

            @Override
            public void onButtonClicked(int buttonCode) {
                LogUtils.error("onButtonClicked"+buttonCode);
            }
        });
    }

    @Override
    public void onBindItem(View convertView, int position, ComicBook item) {
        super.onBindItem(convertView, position, item);
        ViewHelper.setText(convertView, R.id.tvBookTitle, item.bookTitle);
        // A count of zero or less hides the chapter line entirely. Visibility is set in both
        // branches because rows are reused.
        if (item.chapterCount <= 0) {
            convertView.findViewById(R.id.tvChapterCount).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.tvChapterCount).setVisibility(View.VISIBLE);
            ViewHelper.setText(convertView, R.id.tvChapterCount, item.chapterCount + " chapters");
        }
        ViewHelper.loadImages(convertView,R.id.ivBook,item.imageUrl);
    }

    @Override
    public void onItemClick(ComicBook item, int position) {
        super.onItemClick(item, position);
        // Opening a result also stores it through BookDTO, before the cover page replaces this
        // fragment.
        new BookDTO().save(item);
        replaceFragment(FgBookCover.Ins(item));
    }

    private void setHeader() {
        View vHeader = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderSearh);
        new ViewHelper.ViewBuilder(vHeader).sText(R.id.tvHeaderTitle, "Library");
        setHeaderView(vHeader);
    }

    public void search(final String keyword) {
        searchWord = keyword;
        // The rows are cleared before the isLoading check. A query confirmed while another runs
        // empties the screen, and is fetched once the running one ends.
        listData.clear();
        reloadData();
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            List<ComicBook> list = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                // searchWord is read here on the background thread, not the captured keyword. A
                // newer query confirmed before this runs is therefore the one fetched.
                list = reposity.search(searchWord);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listData.clear();
                listData.addAll(list);
                reloadData();
                isLoading = false;
                hideLoading();
                // Catches queries confirmed while this one ran. If "a" is running and the user
                // confirms "b" then "c", searchWord ends as "c". The "a" results are shown, then a
                // single new search for "c" starts, and "b" is never fetched.
                if (!keyword.equals(searchWord)) {
                    search(searchWord);
                }
            }
        }.execute();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A new dialog is made on each call, and hideLoading dismisses the one stored last.
        dgLoading = new LoadingDialog();
        dgLoading.showDefault(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // dgLoading is null if hideLoading runs before any showLoading.
        if (dgLoading != null) {
            dgLoading.dismissAllowingStateLoss();
        }
    }


}
