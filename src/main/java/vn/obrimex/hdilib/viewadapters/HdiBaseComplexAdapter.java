/*
 * Base RecyclerView adapter that inflates a row layout chosen by view type from an id array and
 * forwards row taps to an ItemViewListener with the tapped position and item. setArrItemLayoutId
 * must be called before the RecyclerView creates holders. Subclasses supply the data binding,
 * since onBindViewHolder here only attaches the click handler.
 */
package vn.obrimex.hdilib.viewadapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HdiBaseComplexAdapter<E> extends RecyclerView.Adapter<GTBaseViewHolder> {
    private List<E> _items = new ArrayList<>();
    ItemViewListener<E> _listener;

    /**
     * Class listener for click item view
     */
    public interface ItemViewListener<E> {
        public void onItemClick(int pos, E obj);
    }

    public HdiBaseComplexAdapter(List<E> items) {
        // Keeps the caller's list itself, so later changes to it appear once a notify method is
        // called.
        this._items = items;
    }

    public void setItemViewListener(ItemViewListener<E> listener) {
        this._listener = listener;
    }

    private int[] arrItemLayoutId;

    /**
     * Create ViewHolder item view from the layout for the view type
     */
    @NonNull
    @Override
    public GTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes the array directly; RecyclerView's default getItemViewType is 0, so
        // only the first layout is used unless a subclass overrides it, and a null array or
        // out-of-range type throws.
        int id = arrItemLayoutId[viewType];
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(id, parent, false);
        // Resolves to the inner GTSimpleViewHolder below, which shadows the package class of the
        // same name.
        return new GTSimpleViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int i) {
        // binding event for item
        holder.itemView.setOnClickListener((View v) -> {
            // The position at the tap, which range inserts and removals may have moved.
            int pos = holder.getAdapterPosition();
            if (_listener != null) {
                _listener.onItemClick(pos, getItem(pos));
            }
        });
    }


    public E getItem(int pos) {
        return _items.get(pos);
    }

    /**
     * Set list id layout for item view
     */
    public void setArrItemLayoutId(int[] arrItemLayoutId) {
        this.arrItemLayoutId = arrItemLayoutId;
    }

    @Override
    public int getItemCount() {
        return _items.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class GTSimpleViewHolder<E> extends GTBaseViewHolder {


        public GTSimpleViewHolder(View itemView) {
            super(itemView);

        }
    }

    public GTBaseViewHolder onGetViewHolder() {
        return null;
    }
}
