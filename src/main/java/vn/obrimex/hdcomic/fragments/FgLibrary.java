/*
 * Shows the books held by BookDTO as a list under a "Library" header. Each row has a title, a
 * chapter count, a cover image, and Read and Delete buttons. The list is refilled from BookDTO
 * when the view loads, each time the page becomes visible to the user, and after a confirmed
 * delete. Tapping a row opens the book's cover page. The Read button goes straight to the reader
 * when the book has chapters.
 */
package vn.obrimex.hdcomic.fragments;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.obrimex.hdcomic.ActivityComicReaderEx;
import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.dto.BookDTO;
import vn.obrimex.hdcomic.ui.HDAdsViewLIbrary;
import vn.obrimex.hdilib.dialogs.DialogHelper;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgLibrary extends FgBaseRecycleView<ComicBook> {
    BookDTO bookDTO = new BookDTO();
    HDAdsViewLIbrary adsView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.item_book_library);
        setHeader();
        loadData();
    }

    @Override
    public void onBindItem(View convertView, int position, ComicBook item) {
        super.onBindItem(convertView, position, item);
        // A negative chapterCount is shown as an unknown count: -1 gives "[...] chapters", while 0
        // still reads "0 chapters".
        String strChapter = item.chapterCount + " chapters";
        if(item.chapterCount < 0){
            strChapter =  "[...] chapters";
        }
        new ViewHelper.ViewBuilder(convertView)
                .sText(R.id.tvBookTitle, item.bookTitle)
                .sText(R.id.tvChapterCount, strChapter);
        ImageView imageView = ViewHelper.findView(convertView, R.id.ivBook);
        Glide.with(this).load(item.imageUrl).into(imageView);
        ViewHelper.setOnClick(convertView, R.id.btRead, v -> readBook(item));
        ViewHelper.setOnClick(convertView, R.id.btDelete, v -> deleteBook(item));
    }

    @Override
    public void onItemClick(ComicBook item, int position) {
        super.onItemClick(item, position);
        replaceFragment(FgBookCover.InsFromLibrary(item));
    }

    private void setHeader() {
        View vHeader = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderTextLibrary);
        new ViewHelper.ViewBuilder(vHeader).sText(R.id.tvHeaderTitle, "Library");
        setHeaderView(vHeader);
    }

    private void loadData() {
        // Clearing first makes each reload a full replacement, so a deleted book disappears and
        // repeated visibility changes do not stack duplicate rows. The read from BookDTO runs on
        // the calling thread.
        listData.clear();
        listData.addAll(bookDTO.findAllSortLatest());
        reloadData();
    }

    private void download() {
        getHDiActivity().replaceFragment(new FgDownLoad());
    }


    private void deleteBook(ComicBook book) {
        // Nothing is deleted until the user confirms. The list is then reloaded from storage
        // rather than the row being removed locally.
        DialogHelper.showConfirmDeleteDialog(getContext(), "", (dialog, which) -> {
            new BookDTO().delete(book);
            loadData();
        });
    }


    private void readBook(ComicBook book) {
        // Books with a positive chapterCount resume in the reader. A count of 0 or a negative one,
        // such as -1, falls back to the cover page.
        if (book.chapterCount > 0) {
            ActivityComicReaderEx.showBookContinue(getContext(), book);
        } else {
            replaceFragment(FgBookCover.InsFromLibrary(book));
        }
    }
}
