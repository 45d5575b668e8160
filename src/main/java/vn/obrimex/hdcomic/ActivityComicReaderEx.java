/*
 * Shows a comic chapter by chapter as image pages, either from a chapter list that carries each
 * chapter's URL or by chapter number. Launchers leave the book and chapter list in static fields
 * and start the activity. onCreate picks the numbering mode from chapterCount and a BookSchema
 * from schemeName. loadChapter then fetches the chapter in the background, and onPostExecute
 * refreshes the labels and pager. Taps, pickers and page changes move through pages and chapters,
 * and saveHistory writes the position into the book through BookDTO, partly from the background
 * thread.
 */
package vn.obrimex.hdcomic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.data.dto.BookMarkDTO;
import vn.obrimex.hdcomic.data.models.BookHistory;
import vn.obrimex.hdcomic.data.models.BookMarkModel;
import vn.obrimex.hdcomic.dialog.ChapterPickerDialog;
import vn.obrimex.hdcomic.dialog.ChapterTextPickerDialog;
import vn.obrimex.hdcomic.dialog.PagePickerDialog;
import vn.obrimex.hdcomic.dialog.PageSettingDialog;
import vn.obrimex.hdcomic.fragments.FgComicPage;
import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.network.TruyenDep;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdilib.activities.ActivityPager;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.utils.LogUtils;

public class ActivityComicReaderEx extends ActivityPager {
    private static ComicBook _book;
    static int currentChapter = 1;
    /**
     * Chapter whose images fill the pager; it is set in onCreate for list books, then replaced by
     * each fetch and by the text picker.
     */
    static ComicChapter chapterContent;

    /**
     * Last chapter number, or in list mode the list size.
     */
    static int chapterCount = 1;

    private TextView tvChapter, tvPage;
    private BookSchema bookSchema;
    private boolean isLoading = false;
    static boolean isContinueRead;

    /**
     * Chapters appended by the showBook launchers. In list mode currentChapter indexes it from 0,
     * after onCreate replaces it with a copy of the book's own chapters.
     */
    static List<ComicChapter> listChapters = new ArrayList<>();

    /**
     * Appends chapterList rather than replacing it, and opens the book's saved chapter and page.
     */
    public static void showBook(Context context, ComicBook book, List<ComicChapter> chapterList) {
        _book = book;
        listChapters.addAll(chapterList);
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReaderEx.class);
        }
    }

    /**
     * chapterNow.chapterNo becomes the saved chapter; in list mode onCreate uses it as a 0-based
     * index into the book's chapters.
     */
    public static void showBook(Context context, ComicBook book, List<ComicChapter> chapterList, ComicChapter chapterNow) {
        _book = book;
        listChapters.addAll(chapterList);
        // onCreate opens the book's current chapter: the picked one, from its first page.
        book.currentChapteNo = chapterNow.chapterNo;
        book.currentPage = 0;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReaderEx.class);
        }
    }


    public static void showBookContinue(Context context, ComicBook book) {
        _book = book;
        isContinueRead = true;
        if (context instanceof HDiCompatActivity) {
            ((HDiCompatActivity) context).startActivity(ActivityComicReaderEx.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate copied the book's own list, which stays whole for the next launch.
        listChapters.clear();
        currentChapter = 0;
    }

    @Override
    public Fragment getPage(int position) {
        // Each page shows one image URL of chapterContent; position runs from 0 to getPageCount()
        // - 1.
        return FgComicPage.Ins(chapterContent.imagesUrl.get(position));
    }

    @Override
    public int getPageCount() {
        return chapterContent.imagesUrl.size();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setPortrait(true);

        // Reset first, so a launch without a book starts at chapter 0, page 0.
        currentChapter = 0;
        pageIndex = 0;
        if (_book != null) {
            // A negative chapterCount marks a book carrying its own chapter list. There
            // currentChapteNo is a 0-based index and the list size becomes chapterCount; otherwise
            // chapters are numbered from 1.
            if (_book.chapterCount < 0) {
                currentChapter = _book.currentChapteNo;
                pageIndex = _book.currentPage;
                listChapters = new ArrayList<>(_book.chapters);
                // get throws unless the saved index lies inside _book.chapters.
                chapterContent = _book.chapters.get(currentChapter);
                chapterCount = listChapters.size();
            } else {
                currentChapter = _book.currentChapteNo;
                pageIndex = _book.currentPage;
                chapterCount = _book.chapterCount;

            }

            // SachVuiBook is matched case-sensitively and the other two ignoring case; with no
            // match bookSchema stays null.
            if (_book.schemeName.equals(SachVuiBook.class.getSimpleName())) {
                bookSchema = new SachVuiBook();
                bookSchema.bookName = _book.bookName;
            } else if (_book.schemeName.equalsIgnoreCase(TruyenQQ.class.getSimpleName())) {
                bookSchema = new TruyenQQ();
                bookSchema.bookName = _book.bookName;
            } else if (_book.schemeName.equalsIgnoreCase(TruyenDep.class.getSimpleName())) {
                bookSchema = new TruyenDep();
                bookSchema.bookName = _book.bookName;
            }

            BookHistory bookHistory = new BookHistory();
            bookHistory.bookId = _book.Id;
            bookHistory.chapterNo = currentChapter;
            bookHistory.pageNo = pageIndex;
        }

        // The pager keeps up to 10 pages alive on each side of the shown one.
        pager.setOffscreenPageLimit(10);

        // setUpPageControl assigns tvChapter and tvPage, which updateUI in onPostExecute reads.
        setUpPageControl();
        loadChapter();

    }

    // false after stepping back a chapter, so the loaded chapter opens on its last page
    boolean isNext = true;

    private void updateUI() {
        // Shows currentChapter as stored: in list mode the first of 8 chapters reads "Chapter
        // 0:8", and pageIndex 0 of 12 images reads "1:12".
        tvChapter.setText("Chapter " + currentChapter + ":" + chapterCount);
        tvPage.setText(pageIndex + 1 + ":" + chapterContent.imagesUrl.size());
    }

    @Override
    public void reloadPages() {
        super.reloadPages();
        if (pageIndex < chapterContent.imagesUrl.size()) {
            pager.setCurrentItem(pageIndex, false);
        }
    }

    private void setUpPageControl() {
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

    private void loadChapter() {
        if (isLoading) return;
        isLoading = true;
        // Kept for onPostExecute's changed-chapter check; the fetch reads currentChapter when it
        // runs.
        final int chapterNo = currentChapter;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Whether _book.chapters has entries, not chapterCount, picks the mode here. List
                // books fetch by the entry's chapterUrl, others by chapter number.
                if (_book.chapters != null && _book.chapters.size() > 0) {
                    chapterContent = listChapters.get(currentChapter);
                    chapterContent = bookSchema.getChapterContent(chapterContent.chapterUrl);
                } else {
                    chapterContent = bookSchema.getChapterContent(currentChapter);
                }

                // After a backward step the chapter opens on its last page: 20 images give
                // pageIndex 19.
                if (!isNext) {
                    pageIndex = chapterContent.imagesUrl.size() - 1;
                }
                // Runs on the background thread, so the book is saved before onPostExecute shows
                // the new pages.
                saveHistory();
                return null;
            }

            @Override
            protected void onPostExecute(Void Void) {
                super.onPostExecute(Void);
                updateUI();
                reloadPages();
                // isLoading is cleared only here. A loadChapter call made while a fetch ran is
                // made again when currentChapter has changed meanwhile, unless the reader is
                // closing (onDestroy resets currentChapter).
                isLoading = false;
                if (chapterNo != currentChapter && !isFinishing()) {
                    loadChapter();
                }
            }
        }.execute();
    }

    private void selectChapter() {
        if (_book.chapters != null && _book.chapters.size() > 0) {
            // Books with a chapter list get a title picker. The chosen entry's chapterNo becomes
            // currentChapter, which loadChapter uses as a list index.
            ChapterTextPickerDialog dialog = ChapterTextPickerDialog.Ins(_book.chapters, 1);
            dialog.setPickerListener(chapterContent -> {
                log("select ::" + chapterContent);
                ActivityComicReaderEx.chapterContent = chapterContent;
                currentChapter = ActivityComicReaderEx.chapterContent.chapterNo;
                pageIndex = 0;
                isNext = true;
                loadChapter();
                saveHistory();
            });
            dialog.showDefault(this);
        } else {
            // Other books get a numeric picker over _book.chapterCount.
            ChapterPickerDialog dialog = ChapterPickerDialog.Ins(_book.chapterCount);
            dialog.setPickerListener(integer -> {
                log("select ::" + integer);
                currentChapter = integer;
                pageIndex = 0;
                isNext = true;
                // While a fetch runs, loadChapter returns at once, and onPostExecute fetches the
                // pick afterwards if it differs from the one loading. saveHistory records the pick
                // meanwhile.
                loadChapter();
                saveHistory();
            });
            dialog.showDefault(this);
        }
    }

    private void selectSettings() {
        PageSettingDialog dialog = new PageSettingDialog();
        dialog.showDefault(this);
    }

    private void selectPage() {
        // Pages are 1-based in the picker: pageIndex 4 shows as 5, and a pick of 5 sets pageIndex
        // 4. ACTION_BOOKMARK saves a bookmark instead.
        PagePickerDialog dialog = PagePickerDialog.Ins(chapterContent.imagesUrl.size(), pageIndex + 1);
        dialog.setPickerListener(integer -> {
            log("select ::" + integer);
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
        // Throws before anything is saved when pageIndex lies outside the image list.
        String imageUrl = chapterContent.imagesUrl.get(pageIndex);
        LogUtils.error("save:" + imageUrl);
        BookMarkModel model = new BookMarkModel();
        model.bookId = _book.Id;
        model.chapterNo = currentChapter;
        model.pageNo = pageIndex;
        model.imageUrl = imageUrl;
        model.bookTitle = _book.bookTitle;
        BookMarkDTO bookMarkDTO = new BookMarkDTO();
        bookMarkDTO.save(model);
        Toast.makeText(this, "Bookmark Create!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int pageCursor) {
        super.onPageChanged(pageCursor);

        // A pageIndex at or past the image count wraps to 0 and asks for the next chapter. If
        // nextChapter refuses, pageIndex stays 0 within this chapter.
        if (pageIndex >= chapterContent.imagesUrl.size()) {
            pageIndex = 0;
            nextChapter();
        }

        updateUI();
        // Each page change writes the position into the book; no AppSettings page entry is written
        // here.
        saveHistory();
    }

    private void nextChapter() {
        if (isLoading) return;
        isNext = true;
        // A chapter list is indexed from 0, numbered chapters run from 1 to chapterCount: no step
        // is taken from the last one.
        int lastChapter = _book.chapterCount < 0 ? chapterCount - 1 : chapterCount;
        if (currentChapter >= lastChapter) return;
        // chapterContent.chapterNo is bumped in place, although the fetch then replaces
        // chapterContent.
        chapterContent.chapterNo++;
        currentChapter++;
        pageIndex = 0;
        // Only the chapter goes to AppSettings here; the book record is saved by saveHistory
        // inside the fetch.
        AppSettings.saveLastChapterIndex(this, currentChapter);
        loadChapter();
    }

    private void previousChapter() {
        if (isLoading) return;
        isNext = false;
        // isNext is already false before the bound check, so a refused step leaves it false until
        // the next forward step or pick.
        currentChapter--;
        // Clamped at the first chapter, index 0 of a list or chapter 1, with no fetch. Otherwise
        // the loaded chapter opens on its last page.
        int firstChapter = _book.chapterCount < 0 ? 0 : 1;
        if (currentChapter < firstChapter) {
            currentChapter = firstChapter;
            return;
        }
        loadChapter();
    }

    private void saveHistory() {
        // Called from the main thread and from doInBackground; it writes the position into the
        // static _book and saves it through BookDTO.
        _book.currentPage = pageIndex;
        _book.currentChapteNo = currentChapter;
        new BookDTO().save(_book);


        LogUtils.error("save history:" + _book.bookTitle + ",chapter:" + currentChapter + ",page:" + pageIndex);
    }
}
