/*
 * Abstract fragment base that shows listData in a RecyclerView from the fg_recycleview layout, or
 * listFilter while isFilterMode is set. Rows come from the itemViewId layout. When itemViewId is
 * zero or less, each row is a bare TextView showing the item's toString. Binding goes to
 * onBindItem and row clicks to onItemClick(obj, i), both of which subclasses override. Header,
 * footer, swipe refresh and a progress bar are optional slots in the root layout. The RecyclerView
 * can be swapped later while keeping the same adapter and linear layout manager.
 */
package vn.obrimex.hdilib.fragments;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.R;

public abstract class FgBaseRecycleView<E> extends HDiFragment {
    public RecyclerView recyclerView;
    public List<E> listData = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    private int itemViewId;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    View _defaultItemView;
    /**
     * Selects which list the adapter reads. getItemCount and onBindViewHolder both check it, so
     * their counts and indices always agree.
     */
    public boolean isFilterMode = false;
    /**
     * The caller fills this list. It is shown only while isFilterMode is true.
     */
    public List<E> listFilter = new ArrayList<>();

    public FgBaseRecycleView() {

    }

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_recycleview;
    }

    @Override
    public void onViewLoaded() {
        // The progress bar starts hidden; showLoading makes it visible.
        this.hideLoading();
        this.recyclerView = (RecyclerView) gViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) gViewById(R.id.vRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HDiBaseRecycleApdater();
        // If the layout gives no RecyclerView, nothing is attached here, and setRecyclerView can
        // supply one later.
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
            this.reloadData();
        }
        // Row holders do not use this view; onCreateViewHolder makes a fresh TextView for each
        // one.
        this._defaultItemView = new TextView(this.getContext());
    }

    /**
     * Enabling swipe only lets the user pull; the listener clears the spinner immediately.
     */
    public void setSwipeToRerefresh(boolean b) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(b);
    }

    public void setHeaderView(View view) {
        ViewGroup vHeader = (ViewGroup) gViewById(R.id.vHeader);
        if (vHeader == null) return;
        vHeader.addView(view);
    }

    public void setFooterView(View view) {
        ViewGroup vHeader = (ViewGroup) gViewById(R.id.vFooter);
        vHeader.addView(view);
    }

    /**
     * Adds into the same vHeader container as setHeaderView.
     */
    public void setItemHeaderView(View view) {
        ViewGroup vHeader = (ViewGroup) gViewById(R.id.vHeader);
        vHeader.addView(view);
    }

    /**
     * The same LinearLayoutManager is set on the new view. A RecyclerView layout manager can
     * belong to only one RecyclerView at a time, so the previous view lets it go first.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) this.recyclerView.setLayoutManager(null);
        this.recyclerView = recyclerView;
        this.reloadData();
    }

    public void setRecyclerView(int idRecycle){
        // Does the same layout-manager hand-over as setRecyclerView(RecyclerView) before taking
        // the new view.
        if (this.recyclerView != null) this.recyclerView.setLayoutManager(null);
        this.recyclerView = (RecyclerView) gV(idRecycle);
        this.reloadData();
    }


    /**
     * Needs a RecyclerView to be present, from onViewLoaded or setRecyclerView.
     */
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
     * Only sets the flag and does not notify the adapter. Fill listFilter first, then call
     * adapter.notifyDataSetChanged() so the rows switch over.
     */
    public void applyFilter() {
        isFilterMode = true;
    }

    /**
     * Notifies right away so the full listData comes back.
     */
    public void cancelFilter() {
        isFilterMode = false;
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Returns quietly without a view. Otherwise it reattaches the linear layoutManager, undoing
     * setGridLayout, and the adapter, building a new one only if adapter is null.
     */
    public void reloadData() {
        if (this.recyclerView == null) return;
        this.recyclerView.setLayoutManager(layoutManager);
        if (adapter != null)
            this.recyclerView.setAdapter(adapter);
        else {
            this.adapter = new HDiBaseRecycleApdater();
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Default binding for the TextView rows. An item of 42 shows "42". With an item layout set,
     * this does nothing and subclasses fill the row.
     */
    public void onBindItem(View v, int i, E item) {
        if (itemViewId <= 0) {
            TextView tvItem = (TextView) v;
            tvItem.setText(item.toString());
        }
    }

    public void showLoading() {
        ProgressBar progressBar = (ProgressBar) gV(R.id.progressBar);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        ProgressBar progressBar = (ProgressBar) gV(R.id.progressBar);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    class HDiBaseRecycleApdater extends RecyclerView.Adapter<HDiBaseRecycleApdater.KzViewHolder> {
        @NonNull
        @Override
        public KzViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // itemViewId is 0 until setItemViewId is called, so by default every row is a plain
            // TextView.
            if (itemViewId <= 0) {
                _defaultItemView = new TextView(FgBaseRecycleView.this.getContext());
                return new KzViewHolder(_defaultItemView);
            }
            final View v = inflater.inflate(itemViewId, parent, false);
            return new KzViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the base value, so all rows share one view type.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull KzViewHolder holder, final int i) {
            // In filter mode i indexes listFilter only.
            E selectedObj = isFilterMode ? listFilter.get(i) : listData.get(i);
            onBindItem(holder.itemView, i, selectedObj);
            // The listener is set again on every bind, so it reports the item and position of the
            // current binding. In filter mode, i is the position within listFilter.
            final E obj = selectedObj;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(obj, i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Must count the same list that onBindViewHolder indexes.
            if (isFilterMode) {
                return listFilter.size();
            }
            return listData.size();
        }

        public class KzViewHolder extends RecyclerView.ViewHolder {

            public KzViewHolder(@NonNull View itemView) {
                super(itemView);

            }

        }
    }


    /**
     * Always appends to listData, even in filter mode. While filtering, the visible rows still
     * come from listFilter.
     */
    public void addMoreData(List<E> moreData) {
        this.listData.addAll(moreData);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The grid stays until reloadData or setRecyclerView, which put the linear manager back.
     */
    public void setGridLayout(int colum) {
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colum));

    }

    public void onItemClick(E obj, int i) {

    }


}
