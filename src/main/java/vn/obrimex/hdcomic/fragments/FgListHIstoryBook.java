/*
 * Lists ComicBook entries as rows with title, chapter count and cover, and opens
 * ActivityComicReader.showBook for the tapped book. The rows come from loadChapter, which runs
 * when the view loads.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.ActivityComicReader;
import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgListHIstoryBook extends FgBaseRecycleView<ComicBook> {
    boolean isLoading = false;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.item_book);
        loadChapter();
    }

    @Override
    public void onBindItem(View convertView, int position, ComicBook item) {
        super.onBindItem(convertView, position, item);

        ViewHelper.setText(convertView, R.id.tvBookTitle, item.bookTitle);
        // The count is printed as stored, with no special case for zero or negative values.
        ViewHelper.setText(convertView, R.id.tvChapterCount, item.chapterCount + " chapters");
        ImageView imgBook = ViewHelper.findView(convertView, R.id.ivBook);
        Glide.with(this).load(item.imageUrl).into(imgBook);
    }

    @Override
    public void onItemClick(ComicBook item, int position) {
        super.onItemClick(item, position);
        ActivityComicReader.showBook(getActivity(),item);
    }

    private void loadChapter() {
        // isLoading allows one load at a time. It is set before the task starts and cleared in
        // onPostExecute on the UI thread.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new AsyncTask<Void, Void, Void>() {
            List<ComicBook> list = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The task's list is appended to whatever rows are already there, then the adapter
                // is refreshed.
                listData.addAll(list);
                reloadData();
                isLoading = false;
            }
        }.execute();
    }

    public void saveBook() {
        for (ComicBook item : listData) {
        }
    }

}
