/*
 * Shows one chapter of a book as a vertical list of page images, each loaded into its own row with
 * Picasso. onViewLoaded picks the BookSchema that matches the book's schemeName.
 * loadChapterContent then fetches the chapter on a background task and appends its image URLs on
 * the UI thread.
 */
package vn.obrimex.hdcomic.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdcomic.network.SachVuiBook;
import vn.obrimex.hdcomic.network.TruyenDep;
import vn.obrimex.hdcomic.network.TruyenQQ;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;

public class FgReadVertical extends FgBaseRecycleView<String> {
    private BookSchema bookSchema;
    ComicBook _book;
    ComicChapter chapterContent;
    int currentChapter = 0;

    public static FgReadVertical Ins(ComicBook book) {
        FgReadVertical fg = new FgReadVertical();
        fg._book = book;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.item_image);
        // schemeName is matched against the simple class names: the SachVuiBook check is
        // case-sensitive, while the other two ignore case. An unmatched name leaves bookSchema
        // null, so no chapter loads and the list stays empty.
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

        loadChapterContent();
    }

    @Override
    public void onBindItem(View convertView, int position, String item) {
        super.onBindItem(convertView, position, item);
        ImageView imageView = convertView.findViewById(R.id.ivPage);
        Picasso.get().load(item).into(imageView);
    }

    private void loadChapterContent() {
        if (bookSchema == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // With a chapter list, the chapter is fetched by its URL. Without one, the schema
                // is asked by chapter number instead, which is 0 by default.
                if (_book.chapters != null && _book.chapters.size() > 0) {
                    // currentChapter is then an index into the book's chapter list.
                    chapterContent = bookSchema.getChapterContent(_book.chapters.get(currentChapter).chapterUrl);
                } else {
                    chapterContent = bookSchema.getChapterContent(currentChapter);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Rows are appended, and each URL in imagesUrl becomes one item_image row.
                listData.addAll(chapterContent.imagesUrl);
                reloadData();
            }
        }.execute();
    }

}
