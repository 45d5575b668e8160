/*
 * Shows one comic chapter as pager pages, one image URL each, for the book that showBook stored in
 * a static field before starting the activity. onCreate restores the saved chapter and page, picks
 * a BookSchema by schemeName and adds a control bar. loadChapter fetches the chapter in an
 * AsyncTask and swaps it in on the main thread, and then updateUI redraws. Chapter and page are
 * saved to AppSettings as they change, so a later launch resumes there.
 */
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
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdcomic.network.TruyenTranhTuan;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class ActivityComicReaderHT extends ActivityPager {


    /**
     * The chapter wanted now; if it changes while a fetch runs, one more fetch follows.
     */
    private int currentChapter = 1;
    /**
     * True from the start of a fetch until onPostExecute; loadChapter and nextChapter return at
     * once while it is set.
     */
    private boolean isLoading = false;
    //chapter co dinh.
    private int chapterCount = 135;
    /**
     * showBook must set this before the activity is created, because onCreate reads it without a
     * check.
     */
    private static ComicBook _book;
    private ComicChapter chapter;
    private BookSchema bookSchema;

    /**
     * When the context is not an HDiCompatActivity, the book is stored but nothing opens.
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
        // Zero until a fetch returns, and zero again after selectChapter clears the list.
        return chapter.imagesUrl.size();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        chapter=new ComicChapter();
        currentChapter = AppSettings.getLastChapterIndex(this);
        chapter.chapterNo = AppSettings.getLastChapterIndex(this);
        // The saved page defaults to 1, which is the second image.
        pageIndex = AppSettings.getLastPageIndex(this);
        // The book that showBook handed on names the site its chapters are fetched from.
        if (_book.schemeName.equals(SachVuiBook.class.getSimpleName())) {
            bookSchema = new SachVuiBook();
        } else if (_book.schemeName.equalsIgnoreCase("TruyenTranhTuan")) {
            bookSchema = new TruyenTranhTuan();
        } else if (_book.schemeName.equalsIgnoreCase(TruyenQQ.class.getSimpleName())) {
            bookSchema = new TruyenQQ();
        }
        // bookSchema is set only when schemeName matched one of the branches above; the first
        // compares case-sensitively and the others ignore case.
        bookSchema.bookName = _book.bookName;
        View v = ViewHelper.getViewFromLayoutResId(this, R.layout.v_page_control);
        v.findViewById(R.id.vNextPage).setOnClickListener(view -> {
            // nextPage stays on the last page, so a tap there moves on to the following chapter.
            if (pageIndex >= getPageCount() - 1) {
                nextChapter();
            } else {
                nextPage();
            }
        });
        v.findViewById(R.id.vChapter).setOnClickListener(view -> selectChapter());
        this.tvChapter = ViewHelper.findView(v, R.id.tvChapter);
        addViewIntoContent(v);
        // updateUI first runs with the empty list, so it shows /0 and does not move the pager;
        // onPostExecute runs it again once the chapter has loaded.
        loadChapter();
        updateUI();

    }

    private TextView tvChapter;

    private void updateUI() {
        // Example: chapter 3, pageIndex 2 and 20 images give Chapter:3 - 2/20.
        tvChapter.setText("Chapter:" + currentChapter + " - " + pageIndex + "/" + chapter.imagesUrl.size());
        // Pages are reloaded before setCurrentItem so that the pager knows the new count.
        reloadPages();
        if (pageIndex < chapter.imagesUrl.size()) {
            pager.setCurrentItem(pageIndex, false);
        }
    }

    private void loadChapter() {
        // A request made while a fetch runs is not started at once: onPostExecute fetches again
        // when the chapter asked for has changed meanwhile.
        if (isLoading) {
            return;
        }
        isLoading = true;
        final int chapterNo = currentChapter;
        new AsyncTask<Void, Void, ComicChapter>() {
            @Override
            protected ComicChapter doInBackground(Void... objects) {

                // Runs off the main thread. The whole chapter object is replaced on the main
                // thread in onPostExecute, where the pager and updateUI read it.
                return bookSchema.getChapterContent(chapterNo);
            }

            @Override
            protected void onPostExecute(ComicChapter loaded) {
                super.onPostExecute(loaded);
                chapter = loaded;
                updateUI();
                // Cleared before the re-check so the nested call passes its own guard. Example:
                // chapter 4 is loading and the user picks 7; chapter 4 is shown, then 7 is
                // fetched.
                isLoading = false;
                if (chapterNo != currentChapter) {
                    loadChapter();
                }
            }
        }.execute();
    }

    private void selectChapter() {
        ChapterPickerDialog dialog = ChapterPickerDialog.Ins(chapterCount);
        dialog.setPickerListener(number -> {
            log("select ::" + number);
            currentChapter = number;
            chapter.chapterNo=number;
            // The old images go at once, so the pager is empty while the new chapter loads.
            chapter.imagesUrl.clear();
            reloadPages();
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
        // With an empty list, any pageIndex of 0 or more meets this test, so a page change then
        // resets it and asks for the next chapter.
        if (pageIndex >= chapter.imagesUrl.size()) {
            pageIndex = 0;
            nextChapter();
        }
        tvChapter.setText("Chapter:" + currentChapter + " - " + pageIndex + "/" + chapter.imagesUrl.size());
        AppSettings.saveLastPageIndex(this, pageIndex);
    }

    //sang chapter
    private void nextChapter() {
        // Taps made during a fetch are dropped, not queued, unlike a chapter picked in the dialog.
        if (isLoading) {
            return;
        }
        //neu chapter hien tai la max chapter thi return
        if (currentChapter >= chapterCount) {
            return;
        }
        // Example: currentChapter 134 becomes 135; at 135 the check above stops any further moves.
        chapter.chapterNo++;
        currentChapter++;
        pageIndex = 0;
        // Only the chapter is saved here; the reset page is saved by the next onPageChanged.
        AppSettings.saveLastChapterIndex(this,currentChapter);
        loadChapter();
    }

}
