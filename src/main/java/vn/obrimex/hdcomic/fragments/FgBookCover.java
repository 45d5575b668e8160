/*
 * Book detail screen that shows a book's title and cover, with buttons to read from the start,
 * continue reading, or pick a chapter. Unless the book comes from the library with a chapter count
 * already stored, it loads chapter data on a background thread. The book's schemeName chooses the
 * site parser by matching a class simple name; that parser fills either book.chapterCount or a
 * chapter list, and the book is then saved through BookDTO. The read and chapter actions use the
 * chapters field filled by that load.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.ActivityComicReader;
import vn.obrimex.hdcomic.ActivityComicReaderEx;
import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.dialog.ChapterPickerDialog;
import vn.obrimex.hdcomic.dialog.ChapterTextPickerDialog;
import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.network.TruyenDep;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.utils.LogUtils;

public class FgBookCover extends FgBase {
    /**
     * Set by both factory methods before the fragment is shown.
     */
    ComicBook book;
    BookSchema bookSchema;
    List<ComicChapter> chapters = new ArrayList<>();
    /**
     * Set when the parser reports a chapter count of -1; the chapters are then fetched as a list.
     */
    boolean loadByChapterUrl = false;
    /**
     * Only InsFromLibrary sets this flag. It shows the continue button and lets a book with a
     * stored count skip the chapter load.
     */
    boolean isFromLibrary = false;


    public static FgBookCover Ins(ComicBook book) {
        FgBookCover fg = new FgBookCover();
        fg.book = book;
        return fg;
    }

    public static FgBookCover InsFromLibrary(ComicBook book){
        FgBookCover fg = new FgBookCover();
        fg.book = book;
        fg.isFromLibrary=true;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        LogUtils.error("Full url:" + book.fullUrl);
        setText(R.id.tvBookTitle, book.bookTitle);
        Picasso.get().load(book.imageUrl).into((ImageView) gV(R.id.ivBookCover));
        sTap(R.id.btRead,v->beginRead());
        sTap(R.id.btContinue, v -> {
            ActivityComicReader.showBookContinue(getActivity(),book);
        });
        sTap(R.id.btChapter, v -> selectChapter());
        if (isFromLibrary) {
            ViewHelper.setViewVisible(rootView,R.id.btContinue,View.VISIBLE);
            // A library book with a positive stored count makes no network call, so chapters stays
            // an empty list.
            if(book.chapterCount<=0) {
                loadBookChapters();
            }
        }else{
            ViewHelper.setViewVisible(rootView,R.id.btContinue,View.GONE);
            loadBookChapters();

        }


    }


    private void loadBookChapters() {
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // getBookSchema also assigns bookSchema. The branches below then put in a fresh
                // instance of the matching parser with its URL set.
                bookSchema = getBookSchema();
                // Starts at 1 so that a TruyenDep book or an unmatched scheme, which never fetches
                // a count, does not reach the -1 branch.
                int chapterCount = 1;
                if (book.schemeName.equalsIgnoreCase(SachVuiBook.class.getSimpleName())) {

                    bookSchema=new SachVuiBook();
                    bookSchema.bookFullUrl = book.fullUrl;
                    chapterCount = bookSchema.getChapterCount();
                    book.chapterCount = chapterCount;
                } else if (book.schemeName.equalsIgnoreCase(TruyenQQ.class.getSimpleName())) {
                    bookSchema=new TruyenQQ();
                    bookSchema.bookFullUrl = book.fullUrl;
                    chapterCount = bookSchema.getChapterCount();
                    book.chapterCount = chapterCount;
                } else {
                    // TruyenDep never asks for a count: it always fetches the chapter list and
                    // marks the book as having chapter URLs.
                    if (book.schemeName.equalsIgnoreCase(TruyenDep.class.getSimpleName())) {
                        bookSchema = new TruyenDep();
                        book.hasChapterUrl = 1;
                        chapters = bookSchema.getListChapter(book.fullUrl);
                        book.chapters = chapters;
                    }
                }


                // For example, if SachVuiBook returns -1, book.chapterCount is left at -1 and the
                // chapter list is fetched from the same parser instead.
                if (chapterCount == -1) {
                    loadByChapterUrl = true;
                    book.hasChapterUrl = 1;
                    chapters = bookSchema.getListChapter(book.fullUrl);
                    book.chapters = chapters;
                }
                LogUtils.error("chapter count:" + book.chapterCount);
                BookDTO bookDTO = new BookDTO();
                // The book is saved on the background thread after whichever path ran, so the
                // stored record holds either the count or the chapter list.
                bookDTO.save(book);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // This runs on the main thread once the load ends; it only hides the loading
                // dialog and does not refresh any views.
                hideLoading();
            }
        }.execute();

    }


    /**
     * Chooses the parser by comparing schemeName, ignoring case, with each parser's class simple
     * name. A name that matches none leaves bookSchema as it was, which may be null, and returns
     * it.
     */
    public BookSchema getBookSchema() {
        if (book.schemeName.equalsIgnoreCase(SachVuiBook.class.getSimpleName())) {

            bookSchema=new SachVuiBook();

        } else if (book.schemeName.equalsIgnoreCase(TruyenQQ.class.getSimpleName())) {
            bookSchema=new TruyenQQ();
        } else if (book.schemeName.equalsIgnoreCase(TruyenDep.class.getSimpleName())) {
            bookSchema=new TruyenDep();
        }
        return bookSchema;
    }

    private void beginRead() {

        // Passes the chapters field, which is still empty if no load has filled it.
        ActivityComicReaderEx.showBook(getActivity(), book, chapters);
    }

    private void selectChapter() {

        // If the book has a chapter list, a text picker of chapters opens the extended reader at
        // the chosen chapter. Otherwise a numeric picker built from chapterCount opens the other
        // reader at the chosen number.
        if (book.chapters != null && book.chapters.size() > 0) {
            ChapterTextPickerDialog pickerDialog = ChapterTextPickerDialog.Ins(chapters, 1);
            pickerDialog.setPickerListener(chapter -> {
                log("select ::" + chapter);
                ActivityComicReaderEx.showBook(getActivity(), book, chapters, chapter);

            });
            pickerDialog.showDefault(this);
        } else {
            ChapterPickerDialog pickerDialog = ChapterPickerDialog.Ins(book.chapterCount);
            pickerDialog.setPickerListener(integer -> {
                log("select ::" + integer);
                ActivityComicReader.showBookWithChapter(getActivity(), book, integer);
            });

            pickerDialog.showDefault(this);

        }


    }


    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_book;
    }

}
