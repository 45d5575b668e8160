package vn.obrimex.hdilib.viewadapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * viewType, 0 unless getItemViewType is overridden, indexes the layout array or the children of
 * the layout group.
 */
public abstract class GTBaseComplexAdapter<E> extends RecyclerView.Adapter<GTBaseViewHolder> {
    public List<E> _items = new ArrayList<>();
    ItemViewListener<E> _listener;
    int[] arrItemLayoutId;
    int layoutGroupId;

    /**
     * Class listener for click item view
     */
    public interface ItemViewListener<E> {
        public void onItemClick(int pos, E obj);
    }

    /**
     * Keeps the caller's list, not a copy, so outside changes show after a notify call.
     */
    public GTBaseComplexAdapter(List<E> items) {
        this._items = items;
    }

    public void setItemViewListener(ItemViewListener<E> listener) {
        this._listener = listener;
    }


    /**
     * Create ViewHolder item view, either from the item layout list or from
     * the child of the layout group matching the view type
     */
    @NonNull
    @Override
    public GTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // The layout array wins over the group; a view type past its end throws.
        if (arrItemLayoutId != null && arrItemLayoutId.length != 0) {
            int id = arrItemLayoutId[viewType];
            view = inflater.inflate(id, parent, false);
        } else {
            // Inflated with no parent, so each call builds a fresh group to take one child from.
            ViewGroup gr = (ViewGroup) inflater.inflate(layoutGroupId, null, false);
            // A child tagged with the type as text wins over position, e.g. tag "2" for type 2.
            view = gr.findViewWithTag("" + viewType);
            if (view == null) {
                view = gr.getChildAt(viewType);
            }
            // Detaching from its own parent is required because the RecyclerView rejects a view
            // that already has a parent.
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view != null) {

            return new GTSimpleViewHolder<>(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int i) {
        if (holder == null) {
            return;
        }
        // binding event for item
        holder.itemView.setOnClickListener((View v) -> {
            // The position at the tap, which range inserts and removals may have moved.
            int pos = holder.getAdapterPosition();
            if (_listener != null) {
                _listener.onItemClick(pos, getItem(pos));
            }

        });
    }


    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount() minus 1.
     */
    public E getItem(int pos) {
        return _items.get(pos);
    }

    /**
     * Set list id layout for item view
     */
    public void setArrItemLayoutId(int[] arrItemLayoutId) {
        this.arrItemLayoutId = arrItemLayoutId;
    }

    /**
     * @param itemLayouts item layout list
     */
    public void setItemLayoutId(int... itemLayouts) {
        this.arrItemLayoutId = itemLayouts;
    }


    /**
     * Used only when no item layout array is set.
     */
    public void setItemLayoutGroup(int gId) {
        this.layoutGroupId = gId;

    }

    /**
     * @return list item size
     */
    @Override
    public int getItemCount() {
        return _items.size();
    }


}
