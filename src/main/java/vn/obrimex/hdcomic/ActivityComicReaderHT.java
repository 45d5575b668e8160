package vn.obrimex.hdcomic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.dialog.ChapterPickerDialog;
import vn.obrimex.hdcomic.fragments.FgComicPage;
import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.helpers.ViewHelper;

/**
 * Reader that pages through the images of one chapter and moves to the next chapter once the last
 * page is passed.
 */
public class ActivityComicReaderHT extends ActivityPager {


    private int currentChapter = 1;
    private boolean isLoading = false;
    //chapter co dinh.
    private int chapterCount = 135;
    /**
     * Static so that showBook can hand the book to the activity it starts. It is set before the
     * start call.
     */
    private static ComicBook _book;
    private ComicChapter chapter;
    private BookSchema bookSchema;

    /**
     * Starts the reader only when context is an HDiCompatActivity. For any other context, the book
     * is stored and nothing is shown.
     */
    public static void showBook(Context context, ComicBook book) {
        _book = book;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReaderHT.class);
        }
    }

    @Override
    public Fragment getPage(int position) {
        return FgComicPage.Ins(chapter.imagesUrl.get(position));
    }

    @Override
    public int getPageCount() {
        return chapter.imagesUrl.size();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        // Starts with an empty chapter, so getPageCount and updateUI see 0 images until
        // loadChapter fills it.
        chapter=new ComicChapter();
        currentChapter = AppSettings.getLastChapterIndex(this);
        chapter.chapterNo = AppSettings.getLastChapterIndex(this);
        pageIndex = AppSettings.getLastPageIndex(this);
        View v = ViewHelper.getViewFromLayoutResId(this, R.layout.v_page_control);
        v.findViewById(R.id.vNextPage).setOnClickListener(view -> {
            nextPage();
            // Checked after nextPage, so stepping past the last image moves on to the following
            // chapter.
            if (pageIndex >= getPageCount()) {
                nextChapter();
            }
        });
        v.findViewById(R.id.vChapter).setOnClickListener(view -> selectChapter());
        this.tvChapter = (TextView) ViewHelper.findView(v, R.id.tvChapter);
        addViewIntoContent(v);
        loadChapter();
        updateUI();

    }

    private TextView tvChapter;

    /**
     * The label shows chapter, page index and image count, e.g. "Chapter:3 - 2/20". The pager
     * moves only when the index falls inside the loaded list.
     */
    private void updateUI() {
        tvChapter.setText("Chapter:" + currentChapter + " - " + pageIndex + "/" + chapter.imagesUrl.size());
        reloadPages();
        if (pageIndex < chapter.imagesUrl.size()) {
            pager.setCurrentItem(pageIndex, false);
        }
    }

    private void loadChapter() {
        // Requests made while a fetch runs are dropped. The flag is cleared only after updateUI in
        // onPostExecute.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... objects) {

                // Runs off the main thread. The whole chapter object is replaced, and updateUI
                // reads it back on the main thread.
                chapter = bookSchema.getChapterContent(currentChapter);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                updateUI();
                isLoading = false;
            }
        }.execute();
    }

    private void selectChapter() {
        ChapterPickerDialog dialog = ChapterPickerDialog.Ins(145);
        // Resets to page 0 and stores both indices before loading, so a restart reopens the picked
        // chapter at its start.
        dialog.setPickerListener(number -> {
            log("select ::" + number);
            currentChapter = number;
            chapter.chapterNo=number;
            chapter.imagesUrl.clear();
            pageIndex = 0;
            AppSettings.saveLastChapterIndex(this, currentChapter);
            AppSettings.saveLastPageIndex(this, pageIndex);
            loadChapter();
        });
        dialog.showDefault(this);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        // An index at or past the image count means the end of the chapter was reached.
        if (pageIndex >= chapter.imagesUrl.size()) {
            pageIndex = 0;
            nextChapter();
        }
        tvChapter.setText("Chapter:" + currentChapter + " - " + pageIndex + "/" + chapter.imagesUrl.size());
        AppSettings.saveLastPageIndex(this, pageIndex);
    }

    //sang chapter
    private void nextChapter() {
        if (isLoading) {
            return;
        }
        //neu chapter hien tai la max chapter thi return
        if (chapter.chapterNo + 1 >= chapterCount) {
            return;
        }
        chapter.chapterNo++;
        currentChapter++;
        pageIndex = 0;
        AppSettings.saveLastChapterIndex(this,currentChapter);
        loadChapter();
    }

}
