/*
 * Fetches the "truyen-tranh" book list from SachVuiBook on a background task and shows it as a
 * three-column grid of title and cover cells. The grid sits under a "Home" header that carries an
 * ad view. Selecting a cell replaces this fragment with the book's cover page. An ad is requested
 * when the header is built, and again each time the page becomes visible after that.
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
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.ui.HDAdsView;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgListBook extends FgBaseRecycleView<ComicBook> {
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
        // adsView stays null until this runs, and the null check in setUserVisibleHint relies on
        // that when visibility changes before the view is loaded.
        adsView = vHeader.findViewById(R.id.hdAdview);
        adsView.requestAd();
        setHeaderView(vHeader);
    }

    @Override
    public void onBindItem(View convertView, int position, ComicBook item) {
        super.onBindItem(convertView, position, item);

        ViewHelper.setText(convertView, R.id.tvBookTitle, item.bookTitle);
        // The chapter count is blanked rather than left alone, so a reused cell does not keep text
        // from another book.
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
        // isLoading blocks a second fetch while one is in flight. It is cleared only in
        // onPostExecute, on the UI thread.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new AsyncTask<Void, Void, Void>() {
            List<ComicBook> list = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                // Each task starts with a fresh empty list, so this check passes and the network
                // fetch runs on every execution.
                if (list.size() == 0) {
                    list = new SachVuiBook().getListBook("truyen-tranh");
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Results are appended to the existing rows rather than swapped in. The grid
                // layout is applied after the rows are reloaded.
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
