/*
 * Binds each ComicBook to a grid cell: the constructor sets the cell layout once, and each bind
 * writes the title and starts an image load from the book's URL.
 */
package vn.obrimex.hdcomic.viewadapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.viewadapters.GTBaseComplexAdapter;
import vn.obrimex.hdilib.viewadapters.GTBaseViewHolder;

public class HomeAdapter extends GTBaseComplexAdapter<ComicBook> {
    public HomeAdapter(List<ComicBook> items) {
        super(items);
        setItemLayoutGroup(R.layout.item_book_grid);
    }

    @Override
    public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ComicBook book = getItem(position);

        holder.sText(R.id.tvBookTitle, book.bookTitle);

        ImageView imgView = ViewHelper.findView(holder.itemView, R.id.ivBook);

        // The load runs asynchronously into the recycled view, so a rebind replaces that cell's
        // earlier request.
        Glide.with(holder.itemView.getContext())
                .load(book.imageUrl)
                .into(imgView);
    }
}
