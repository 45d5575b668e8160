/*
 * Single-choice picker fragment. onViewLoaded creates a RecyclerView in code inside rootView and
 * attaches a KzBaseApdater over listData. Rows are inflated from itemViewId and filled through
 * onBindItem. Tapping a row stores its bound object in seletedEntity and rebinds every row, so a
 * row is marked selected when its object equals the stored one. The tap then optionally presses
 * back and reports the choice to the OnSelectItemListener. Selection survives list changes because
 * it is compared with equals, not by position.
 */
package vn.obrimex.hdilib.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.R;
import vn.obrimex.hdilib.helpers.ViewHelper;

public abstract class FgBasePicker<E> extends VFFragment {
    public RecyclerView recyclerView;
    public List<E> listData = new ArrayList<>();
    /**
     * Null means nothing is chosen. While it is null, binding leaves each row's selected state
     * untouched.
     */
    public E seletedEntity;
    private int itemViewId;
    private OnSelectItemListener _listener;
    private LinearLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    private int currentSelectId = 0;
    private boolean exitOnSelect = false;

    public FgBasePicker() {

    }

    public void setOnSelectedItemListener(OnSelectItemListener listener) {
        _listener = listener;
    }


    @Override
    public void onViewLoaded() {
        this.recyclerView = new RecyclerView(getContext());
        rootView.addView(this.recyclerView);
        this.rootView.setBackgroundColor(Color.WHITE);
        // Overwrites any item layout id set before onViewLoaded. Rows are inflated later, when the
        // adapter creates holders, so a subclass can still call setItemViewId after
        // super.onViewLoaded().
        setItemViewId(R.layout.item_simple_select);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new KzBaseApdater();
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
            // Reattaches the layout manager and adapter that were just set. Running it here keeps
            // the first display on the same path as later refreshes.
            refreshData();
        }
    }

    public void setExitOnSelected(boolean b) {
        this.exitOnSelect = b;
    }

    public void setTextByViewId(View v, int resId, String text) {
        TextView tv = v.findViewById(resId);
        if (tv == null) return;
        tv.setText(text);
    }

    /**
     * The _listener field is declared without a type argument, so the selected item is passed to
     * it as a plain object.
     */
    public interface OnSelectItemListener<E> {
        void onSelectedItem(E item);
    }

    /**
     * Only swaps the reference. Call refreshData or setAdapter afterwards to give the new view a
     * layout manager and adapter.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setItemViewId(int id) {
        this.itemViewId = id;
    }


    public void setAdapter() {
        if (this.adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
        }
    }


    /**
     * Always puts the linear layoutManager back, so it undoes a previous setGridLayout. A new
     * KzBaseApdater is made only when adapter is null.
     */
    public void refreshData() {
        this.recyclerView.setLayoutManager(layoutManager);
        if (adapter != null)
            this.recyclerView.setAdapter(adapter);
        else {
            this.adapter = new KzBaseApdater();
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Writes the text into the tvTextTitle view inside v through ViewHelper.
     */
    public void setTextItem(View v, String text) {
        ViewHelper.setText(v, R.id.tvTextTitle, text);
    }

    public void onBindItem(View v, int i, E item) {

    }

    /**
     * Appends to the list and rebinds every row. The adapter must exist, so this needs
     * onViewLoaded to have run first.
     */
    public void addMoreData(List<E> items) {
        this.listData.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The grid stays until the next refreshData, which puts the linear manager back.
     */
    public void setGridLayout(int colum) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colum));
    }

    class KzBaseApdater extends RecyclerView.Adapter<KzBaseApdater.KzViewHolder> {
        @NonNull
        @Override
        public KzViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View v = inflater.inflate(itemViewId, parent, false);
            return new KzViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull KzBaseApdater.KzViewHolder holder, int i) {
            // The subclass fills the row first; the selected state is applied after it.
            onBindItem(holder.itemView, i, listData.get(i));
            // Records the bound object on the holder. The click listener made once per holder then
            // reports whatever item the recycled holder currently shows.
            holder.seletedObj = listData.get(i);
            // Example: after tapping the row holding "B", rebinding marks "B" selected and every
            // other row unselected.
            if (seletedEntity != null)
                if (seletedEntity.equals(holder.seletedObj)) {
                    holder.setSelected(true);
                } else {
                    holder.setSelected(false);
                }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        public class KzViewHolder extends RecyclerView.ViewHolder {
            E seletedObj;
            CheckBox chk;
            boolean isSelected = false;


            public KzViewHolder(@NonNull View itemView) {
                super(itemView);
                // One listener per holder, created when the holder is made. It reads seletedObj at
                // click time instead of capturing it.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rebind goes through all rows, so the old selection loses its mark
                        // and the new one gains it.
                        seletedEntity = seletedObj;
                        KzBaseApdater.this.notifyDataSetChanged();
                        // The back press happens before the listener call, so the listener is
                        // still told of the choice when the picker closes.
                        if (exitOnSelect) {
                            getActivity().onBackPressed();
                        }
                        if (_listener != null) {
                            _listener.onSelectedItem(seletedEntity);
                        }
                    }
                });
            }


            /**
             * Sets the selected state on the row view itself.
             */
            public void setSelected(boolean isSelected) {
                this.itemView.setSelected(isSelected);
            }
        }
    }

    public void onItemClick(int position) {

    }

    public void onSelectedItem(E item) {

    }


}
