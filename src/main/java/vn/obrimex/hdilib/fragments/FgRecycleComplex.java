/*
 * Abstract fragment that shows listData as a vertical list in a RecyclerView, with optional
 * pull-to-refresh and an optional blank footer spacer. onViewLoaded finds the list and refresh
 * views in the root layout, sends the refresh gesture to onRefreshData, and installs the inner
 * adapter through reloadData. The inner adapter reads the shared listData, hasFooter and
 * itemViewId fields. It asks getItemType for each row's view type, inflates itemViewId at that
 * index, and passes binding and clicks to onBindItem and onItemClick for subclasses to override.
 * addMoreData appends rows and redraws the list.
 */
package vn.obrimex.hdilib.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.R;
import vn.obrimex.hdilib.helpers.ViewHelper;

public abstract class FgRecycleComplex<E> extends HDiFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public List<E> listData = new ArrayList<>();

    boolean hasFooter = true;
    /**
     * View type of the footer row; an index into itemViewId that equals this value would be given
     * the footer spacer instead of its layout.
     */
    int TYPE_FOOTER = 10;

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_recycleview;
    }

    @Override
    public void onViewLoaded() {
        recyclerView = (RecyclerView) gViewById(R.id.recycleView);

        swipeRefreshLayout = (SwipeRefreshLayout) gViewById(R.id.vRefresh);
        // The refresh view is optional in the layout; without it no listener is set and the
        // gesture never reaches onRefreshData.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshData();
                }
            });
        }


        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new KzBaseApdater();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            reloadData();
        }


    }

    public void setSwipeRefreshLayout(boolean b) {
        swipeRefreshLayout.setEnabled(b);
    }

    /**
     * Swaps in another list view with a fresh vertical layout manager and a new inner adapter, so
     * any adapter set earlier is replaced.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new KzBaseApdater();
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
            reloadData();
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }

    private int[] itemViewId;

    public void setItemViewId(int[] itemViewId) {
        this.itemViewId = itemViewId;
    }

    public void setRefreshing(boolean b) {
        swipeRefreshLayout.setRefreshing(b);
    }

    public void setAdapter() {
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }

    /**
     * Reuses the current adapter, or creates the inner one when none is set, then redraws every
     * row; recyclerView must already be set.
     */
    public void reloadData() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null)
            recyclerView.setAdapter(adapter);
        else {
            adapter = new KzBaseApdater();
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the row count follows on the next redraw, for example after reloadData
     * or addMoreData.
     */
    public void showFooterSpace(boolean b) {
        hasFooter = b;
    }

    /**
     * Appends to the end and keeps duplicates.
     */
    public void addMoreData(List<E> data) {
        listData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    class KzBaseApdater extends RecyclerView.Adapter<FgRecycleComplex<E>.KzBaseApdater.KzViewHolder> {

        @Override
        public KzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The footer test comes first, so the footer type is never used as an index into
            // itemViewId.
            if (viewType == TYPE_FOOTER) {
                // empty spacer view as footer
                View view = new FrameLayout(getContext());
                int footerHeight = ViewHelper.dpToPx(getContext(), 50);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
                return new KzViewHolder(view);
            } else if (itemViewId == null) {
                // With no item layouts set, each row is an empty View, so onBindItem receives a
                // blank view.
                return new KzViewHolder(new View(getContext()));
            } else {
                // viewType comes from getItemType and is used directly as an index, so it must lie
                // between 0 and itemViewId.length - 1.
                View view = inflater.inflate(itemViewId[viewType], parent, false);
                return new KzViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 items and the footer on, positions 0 to 2 are data and position 3 is
            // the footer.
            if (hasFooter && position == listData.size())
                return TYPE_FOOTER;
            else {
                return getItemType(position);
            }
        }

        @Override
        public void onBindViewHolder(KzViewHolder holder, final int position) {
            // The footer spacer has no data to bind.
            if (hasFooter && position == listData.size()) {

            } else {
                onBindItem(holder.itemView, position, listData.get(position));
                // A new listener is set on every bind and replaces the one from the row this view
                // showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(listData.get(position), position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot holds the footer spacer.
            if (hasFooter) {
                return listData.size() + 1;
            } else
                return listData.size();
        }

        public class KzViewHolder extends RecyclerView.ViewHolder {

            public KzViewHolder(View v) {
                super(v);
            }

        }

    }

    /**
     * Hook to fill a row's view from its item; the default does nothing.
     */
    public void onBindItem(View v, int position, E data) {
    }

    public void onItemClick(E item, int position) {

    }

    //override it to settup item view id if there are more than one view
    public int getItemType(int position) {
        // By default every row is type 0, which uses the layout at itemViewId[0].
        return 0;
    }

    /**
     * nhảy tới method này khi pull to refresh được gọi
     */
    public void onRefreshData() {

    }

}
