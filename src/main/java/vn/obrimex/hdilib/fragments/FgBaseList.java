/*
 * Abstract fragment base that shows a list of E in a RecyclerView, laid out as a vertical linear
 * list by default. onViewLoaded finds the views and attaches a ListAdapter built on _items. The
 * adapter passes each bind to onBindItem and each row click to onItemClick, so subclasses override
 * those two hooks. The reloadData overloads either swap in a new list with a fresh ListAdapter or
 * notify the current adapter. Every method that touches _recyclerView, except setGridLayout, needs
 * onViewLoaded to have run first.
 */
package vn.obrimex.hdilib.fragments;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.R;
import vn.obrimex.hdilib.viewadapters.GTBaseViewHolder;
import vn.obrimex.hdilib.viewadapters.HdiBaseComplexAdapter;

public abstract class FgBaseList<E> extends HDiFragment {
    /**
     * Starts empty. The reloadData overloads that take a list replace this reference, so getItems
     * returns whichever list is currently bound rather than the original one.
     */
    private List<E> _items = new ArrayList<>();
    private RecyclerView _recyclerView;
    private RecyclerView.Adapter _adapter;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The layout ids for item rows. Only reloadData(List) passes this array to a new adapter; the
     * adapter made in onViewLoaded and the no-argument reloadData never receive it. It stays null
     * until setItemViewId or setItemView is called.
     */
    int[] itemLayoutId;
    View contentView;
    public FgBaseList() {

    }


    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_recycleview;
    }

    @Override
    public void onViewLoaded() {
        _recyclerView = (RecyclerView) gViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) gViewById(R.id.vRefresh);
        this.contentView = gViewById(R.id.lnContent);
        // Pull-to-refresh starts disabled. If it is enabled, the listener clears the spinner at
        // once, so a pull gives no lasting refresh state.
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
        _recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same _items reference. Edits made through getItems followed by
        // reloadData() therefore show up without building a new adapter.
        _adapter = new ListAdapter(_items);
        _recyclerView.setAdapter(this._adapter);
    }

    public View getContentView() {
        return contentView;
    }

    public void setHeaderView(View view) {
        ViewGroup vHeader = (ViewGroup) gViewById(R.id.vHeader);
        vHeader.addView(view);
    }

    public List<E> getItems() {
        return _items;
    }

    public RecyclerView getRecycleView() {
        return _recyclerView;
    }

    public void setItemViewId(int id) {
        // Wraps the single id in a one-element array, so single and multiple layouts share one
        // field.
        itemLayoutId = new int[1];
        itemLayoutId[0] = id;
    }

    public void setItemView(int[] ids) {
        itemLayoutId = ids;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this._adapter = adapter;
        _recyclerView.setAdapter(_adapter);
    }

    /**
     * Replaces both the list and the adapter, and hands the new adapter the current itemLayoutId.
     */
    public void reloadData(List<E> data) {
        this._items = data;
        this._adapter = new ListAdapter(data);
        ((ListAdapter) _adapter).setArrItemLayoutId(itemLayoutId);
        this._recyclerView.setAdapter(_adapter);
    }

    /**
     * Uses itemViewId only for this adapter; the itemLayoutId field is left as it was.
     */
    public void reloadData(List<E> data, int itemViewId) {
        this._items = data;
        this._adapter = new ListAdapter(data);
        int[] newItemViewId = new int[1];
        newItemViewId[0] = itemViewId;
        ((ListAdapter) _adapter).setArrItemLayoutId(newItemViewId);
        this._recyclerView.setAdapter(_adapter);
    }

    /**
     * With an adapter present, it only notifies that adapter, which may be a custom one set
     * through setAdapter. A new ListAdapter over _items is built only when _adapter is null.
     */
    public void reloadData() {
        if (this._adapter != null)
            this._adapter.notifyDataSetChanged();
        else {
            this._adapter = new ListAdapter(_items);
            this._recyclerView.setAdapter(_adapter);
        }
    }

    /**
     * Does nothing before onViewLoaded. The grid manager replaces the linear one on the view, but
     * the layoutManager field keeps the linear manager.
     */
    public void setGridLayout(int colum) {
        if (_recyclerView == null) return;
        _recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colum));
    }


    class ListAdapter extends HdiBaseComplexAdapter<E> {

        public ListAdapter(List<E> listItem) {
            super(listItem);
            // The position and object passed to the listener are dropped, and the no-argument
            // onItemClick hook is called.
            setItemViewListener((pos, obj) -> onItemClick());
        }

        @Override
        public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int position) {
            // The base binding runs first, so anything onBindItem writes to the row overrides it.
            super.onBindViewHolder(holder, position);
            onBindItem(holder.itemView, position, getItem(position));
        }


    }

    /**
     * Empty hook run on any row click; the clicked item is not passed in.
     */
    public void onItemClick() {

    }

    /**
     * Empty hook for filling a row; position indexes the adapter's current list.
     */
    public void onBindItem(View itemView, int position, E item) {

    }
}
