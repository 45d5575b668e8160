/*
 * Shows one comic chapter at a time as image pages. The static launchers store the book and
 * chapter number in shared static fields and start the activity. onCreate then picks a BookSchema
 * from the book's schemeName, and loadChapter fetches the chapter's image URLs on a background
 * task whose onPostExecute refreshes the labels and pager. Taps and page changes move through
 * pages and chapters. They save the position to AppSettings and, through saveHistory, into the
 * book saved by BookDTO.
 */
package vn.obrimex.hdcomic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.data.dto.BookMarkDTO;
import vn.obrimex.hdcomic.data.models.BookMarkModel;
import vn.obrimex.hdcomic.dialog.ChapterPickerDialog;
import vn.obrimex.hdcomic.dialog.PagePickerDialog;
import vn.obrimex.hdcomic.dialog.PageSettingDialog;
import vn.obrimex.hdcomic.fragments.FgComicPage;
import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdcomic.network.TruyenTranhTuan;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.utils.LogUtils;

public class ActivityComicReader extends ActivityPager {
    /**
     * Book shared by the launchers and every instance; saveHistory writes the reading position
     * back into this object.
     */
    private static ComicBook _book;
    /**
     * 1-based chapter number that loadChapter fetches; it is static, so it keeps its value between
     * launches unless a launcher sets it.
     */
    static int currentChapter = 1;

    /**
     * Taken from the book in onCreate; nextChapter stops at this number.
     */
    static int chapterCount = 1;
    /**
     * Chapter on screen; its imagesUrl sizes the pager and labels, and a successful fetch replaces
     * the whole object.
     */
    private ComicChapter chapter;
    private TextView tvChapter, tvPage;
    private BookSchema bookSchema;
    /**
     * Set while a fetch runs; chapter steps are refused meanwhile and loadChapter defers.
     */
    private boolean isLoading = false;
    static boolean isContinueRead;

    /**
     * _book and currentChapter are replaced even when context is not an HDiCompatActivity and
     * nothing is started. The book's saved chapter and page are opened.
     */
    public static void showBook(Context context, ComicBook book) {
        _book = book;
        currentChapter = book.currentChapteNo;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReader.class);
        }
    }

    /**
     * Opens the given chapter, while the book's saved chapter number stays as it is until
     * saveHistory runs.
     */
    public static void showBookWithChapter(Context context, ComicBook book, int currentChapter) {
        _book = book;
        ActivityComicReader.currentChapter = currentChapter;
        // onCreate takes the page from the book: the picked chapter opens at its first page.
        book.currentPage = 0;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReader.class);
        }
    }


    public static void showBookContinue(Context context, ComicBook book) {
        _book = book;
        currentChapter = book.currentChapteNo;
        isContinueRead = true;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReader.class);
        }
    }

    @Override
    public Fragment getPage(int position) {
        // Each page shows one image URL; position runs from 0 to getPageCount() - 1.
        return FgComicPage.Ins(chapter.imagesUrl.get(position));
    }

    @Override
    public int getPageCount() {
        return chapter.imagesUrl.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("resume...");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setPortrait(true);

        // Used until loadChapter's background fetch replaces it, since updateUI and getPageCount
        // read it first.
        chapter = new ComicChapter();
        if (_book != null) {
            // The showBook methods set the static currentChapter that loadChapter fetches by.
            chapter.chapterNo = _book.currentChapteNo;
            pageIndex = _book.currentPage;
            chapterCount = _book.chapterCount;
            // SachVuiBook is matched case-sensitively and the other two ignoring case. With no
            // match bookSchema stays null, and the fetch in loadChapter fails inside its try,
            // leaving this chapter in place.
            if (_book.schemeName.equals(SachVuiBook.class.getSimpleName())) {
                bookSchema = new SachVuiBook();
                bookSchema.bookName = _book.bookName;
            } else if (!TextUtils.isEmpty(_book.schemeName) && _book.schemeName.equalsIgnoreCase("TruyenTranhTuan")) {
                bookSchema = new TruyenTranhTuan();
                bookSchema.bookName = _book.bookName;
            } else if (_book.schemeName.equalsIgnoreCase(TruyenQQ.class.getSimpleName())) {
                bookSchema = new TruyenQQ();
                bookSchema.bookName = _book.bookName;
            }
        }


        // setUpPageControl assigns tvChapter and tvPage before updateUI reads them. The updateUI
        // in onPostExecute runs later, after onCreate returns on the main thread.
        loadChapter();
        setUpPageControl();
        updateUI();

    }


    private void setUpPageControl() {
        // Inflates the control layout, wires its taps and adds it to the content.
        View content = ViewHelper.getViewFromLayoutResId(this, R.layout.v_page_control);

        content.findViewById(R.id.vNextPage).setOnClickListener((view) -> {
            // nextPage stays on the last page, so a tap there moves on to the next chapter.
            if (pageIndex >= getPageCount() - 1) {
                nextChapter();
            } else {
                nextPage();
            }
        });
        content.findViewById(R.id.btNext).setOnClickListener((view) -> {
            // nextPage stays on the last page, so a tap there moves on to the next chapter.
            if (pageIndex >= getPageCount() - 1) {
                nextChapter();
            } else {
                nextPage();
            }
        });
        // The vChapter area opens page settings; the tvChapter label below opens the chapter
        // picker.
        content.findViewById(R.id.vChapter).setOnClickListener((view -> {
            selectSettings();
        }));

        tvChapter = ViewHelper.findView(content, R.id.tvChapter);
        tvPage = ViewHelper.findView(content, R.id.tvPage);

        ViewHelper.setOnClick(content, R.id.vPrevious, (view -> {
            // A tap before the first page steps back a chapter.
            if (pageIndex == 0) {
                previousChapter();
            } else {
                previousPage();
            }
        }));
        ViewHelper.setOnClick(content, R.id.btPrev, (view -> {
            // A tap before the first page steps back a chapter.
            if (pageIndex == 0) {
                previousChapter();
            } else {
                previousPage();
            }
        }));
        ViewHelper.setOnClick(content, R.id.tvPage, (view -> {
            selectPage();
        }));
        ViewHelper.setOnClick(content, R.id.tvChapter, (view -> {
            selectChapter();
        }));
        addViewIntoContent(content);
    }


    private void updateUI() {
        // Both labels are 1-based: chapter 3 of 10, with pageIndex 0 in 12 images, reads "Chapter
        // 3:10" and "1:12".
        tvChapter.setText("Chapter " + currentChapter + ":" + chapterCount);
        tvPage.setText(pageIndex + 1 + ":" + chapter.imagesUrl.size());

        // Read from AppSettings on every call, so a changed setting shows at the next update;
        // INVISIBLE keeps the views' layout space.
        if (AppSettings.isHideTextChapter(this)) {
            tvPage.setVisibility(View.INVISIBLE);
            tvChapter.setVisibility(View.INVISIBLE);
        } else {
            tvPage.setVisibility(View.VISIBLE);
            tvChapter.setVisibility(View.VISIBLE);
        }
        if (AppSettings.isHideButton(this)) {
            findViewById(R.id.btPrev).setVisibility(View.INVISIBLE);
            findViewById(R.id.btNext).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btPrev).setVisibility(View.VISIBLE);
            findViewById(R.id.btNext).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadPages() {
        super.reloadPages();
        // The pager is moved only when pageIndex exists in the new chapter.
        if (pageIndex < chapter.imagesUrl.size()) {
            pager.setCurrentItem(pageIndex, false);
        }
    }


    private void loadChapter() {
        // A call made while a fetch runs is not started at once: onPostExecute fetches again when
        // currentChapter has changed meanwhile. isLoading is cleared only in onPostExecute.
        if (isLoading) return;
        isLoading = true;
        // Kept for onPostExecute's changed-chapter check; the fetch itself reads currentChapter
        // when it runs.
        final int chapterNo = currentChapter;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // On any exception chapter keeps its old value, so onPostExecute shows the
                    // previous pages again.
                    chapter = bookSchema.getChapterContent(currentChapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void Void) {
                super.onPostExecute(Void);
                updateUI();
                reloadPages();
                isLoading = false;
                if (chapterNo != currentChapter) {
                    loadChapter();
                }
            }
        }.execute();
    }

    private void selectChapter() {
        // The picker offers the book's chapterCount chapters and starts on the current one.
        ChapterPickerDialog dialog = ChapterPickerDialog.Ins(_book.chapterCount, currentChapter);
        dialog.setPickerListener(integer -> {
            log("select ::" + integer);
            currentChapter = integer;
            chapter.chapterNo = currentChapter;
            // Old images are cleared and the pager rebuilt at once, before pageIndex is reset, so
            // nothing of the old chapter shows while the new one loads.
            chapter.imagesUrl.clear();
            reloadPages();
            pageIndex = 0;
            AppSettings.saveLastChapterIndex(this, currentChapter);
            AppSettings.saveLastPageIndex(this, pageIndex);
            loadChapter();
        });
        dialog.showDefault(this);
    }

    private void selectSettings() {
        PageSettingDialog dialog = new PageSettingDialog();
        dialog.showDefault(this);
    }

    private void selectPage() {
        // Pages are 1-based in the picker: pageIndex 4 shows as 5, and a pick of 5 sets pageIndex
        // back to 4.
        PagePickerDialog dialog = PagePickerDialog.Ins(chapter.imagesUrl.size(), pageIndex + 1);
        dialog.setPickerListener(integer -> {
            log("select ::" + integer);
            // ACTION_BOOKMARK saves a bookmark and keeps the current page.
            if (integer == PagePickerDialog.ACTION_BOOKMARK) {
                bookMark();
                return;
            }
            pageIndex = integer - 1;
            reloadPages();

        });
        dialog.showDefault(this);
    }

    private void bookMark() {
        // Saves the shown page, as ActivityComicReaderEx does.
        BookMarkModel model = new BookMarkModel();
        model.bookId = _book.Id;
        model.chapterNo = currentChapter;
        // pageNo is 0-based like pageIndex, one less than the page label shows.
        model.pageNo = pageIndex;
        model.imageUrl = chapter.imagesUrl.get(pageIndex);
        model.bookTitle = _book.bookTitle;
        new BookMarkDTO().save(model);
        Toast.makeText(this, "Bookmark Create!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int pageCursor) {
        super.onPageChanged(pageCursor);

        // A pageIndex at or past the image count wraps to 0 and asks for the next chapter. If
        // nextChapter refuses, pageIndex stays 0 within this chapter.
        if (pageIndex >= chapter.imagesUrl.size()) {
            pageIndex = 0;
            nextChapter();
        }

        updateUI();
        // Every page change saves the position both to AppSettings and into the book record.
        AppSettings.saveLastPageIndex(this, pageIndex);
        saveHistory();
    }

    private void nextChapter() {
        if (isLoading) return;
        // Chapters run from 1 to chapterCount: no step is taken from the last one.
        if (currentChapter >= chapterCount) return;
        // chapter.chapterNo moves with currentChapter, although a successful fetch replaces
        // chapter.
        chapter.chapterNo++;
        currentChapter++;
        pageIndex = 0;
        // Saved before the fetch starts, so a failed load still records the new chapter at page 0.
        AppSettings.saveLastChapterIndex(this, currentChapter);
        saveHistory();
        loadChapter();
    }

    private void previousChapter() {
        if (isLoading) return;
        currentChapter--;
        // Clamped at chapter 1 with no fetch. pageIndex is not reset on a backward step.
        if (currentChapter < 1) {
            currentChapter = 1;
            return;
        }
        // Unlike nextChapter, AppSettings is not updated here, and the history is saved after the
        // fetch starts.
        loadChapter();
        saveHistory();
    }

    private void saveHistory() {
        // Writes the 0-based page and the chapter into the shared _book and saves it through
        // BookDTO.
        _book.currentPage = pageIndex;
        _book.currentChapteNo = currentChapter;
        new BookDTO().save(_book);
    }
}
