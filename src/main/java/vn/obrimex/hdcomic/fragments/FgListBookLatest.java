/*
 * Fetches the latest book list from TruyenQQ on a background task and shows it as a three-column
 * grid of title and cover cells. The grid sits under a "Home" header that carries an ad view.
 * Selecting a cell opens the book's cover page in place of this fragment. The header requests an
 * ad when built, and setUserVisibleHint requests another whenever the page is shown after that.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdcomic.ui.HDAdsView;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgListBookLatest extends FgBaseRecycleView<ComicBook> {
    int gridColumn = 3;
    boolean isLoading = false;
    BookDTO bookDTO = new BookDTO();
    HDAdsView adsView;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeader();
        setItemViewId(R.layout.item_book_grid);
        loadBooks();
    }

    private void setHeader() {
        View vHeader = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderText);
        new ViewHelper.ViewBuilder(vHeader).sText(R.id.tvHeaderTitle, "Home");
        // Until this assignment adsView is null, which is why setUserVisibleHint checks it before
        // requesting an ad.
        adsView = vHeader.findViewById(R.id.hdAdview);
        adsView.requestAd();
        setHeaderView(vHeader);
    }

    @Override
    public void onBindItem(View convertView, int position, ComicBook item) {
        super.onBindItem(convertView, position, item);

        ViewHelper.setText(convertView, R.id.tvBookTitle, item.bookTitle);
        // The count text is set to empty on every bind, so a recycled cell does not show a
        // previous book's value.
        ViewHelper.setText(convertView, R.id.tvChapterCount, "");
        ImageView imgBook = ViewHelper.findView(convertView, R.id.ivBook);
        Glide.with(this).load(item.imageUrl).into(imgBook);
    }

    @Override
    public void onItemClick(ComicBook item, int position) {
        super.onItemClick(item, position);
        replaceFragment(FgBookCover.Ins(item));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adsView != null) {
            adsView.requestAd();
        }
    }

    private void loadBooks() {
        // A call made while a fetch is running returns at once. The flag is reset in onPostExecute
        // on the UI thread.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new AsyncTask<Void, Void, Void>() {
            List<ComicBook> list = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                // The list is new and empty in each task, so getListBook is called every time the
                // task runs.
                if (list.size() == 0) {
                    list = new TruyenQQ().getListBook();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // New books are added after any rows already present. The three-column grid is set
                // once the data is reloaded.
                listData.addAll(list);
                reloadData();
                setGridLayout(gridColumn);
                isLoading = false;
            }
        }.execute();
    }

    public void saveBook(List<ComicBook> list) {
        for (ComicBook item : list) {
            bookDTO.save(item);
        }
    }

    private void downLoadBook(ComicBook book) {
    }

    private void readBook(ComicBook book) {
    }
}
