/*
 * A FrameLayout that hosts tab views and keeps one of them selected. The tabs come either from the
 * direct children of an inflated layout or from an array passed in. Each tab's click handler moves
 * the selected state to it, then reports its position to the listener and, if a pager is set,
 * moves the ViewPager to the same page. selectTab reuses that path by simulating a click.
 */
package vn.obrimex.hdilib.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import vn.obrimex.hdilib.helpers.ViewHelper;

public class TabView extends FrameLayout {

    /**
     * A tab's position in this array is the index given to both the listener and the pager.
     */
    View[] tabs;
    View selectedTab;

    private OnTabChangedListener _listener;

    ViewPager _pager;

    public void setOnTabChangeListener(OnTabChangedListener listener) {
        _listener = listener;
    }

    public TabView(@NonNull Context context) {
        super(context);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    ViewGroup _contentView;
    public void setContentView(ViewGroup contentView) {
        removeAllViews();
        // No tabs are taken from this view, so tabs keeps whatever setContentView(int) or
        // setTabButton last set.
        this._contentView = contentView;
        addView(this._contentView);
    }

    public void setContentView(int resLayout) {
        removeAllViews();
        this._contentView = (ViewGroup) ViewHelper.getViewFromLayoutResId(getContext(), resLayout);
        // Only direct children become tabs, and the layout needs at least one child because
        // tabs[0] is selected below.
        tabs = new View[this._contentView.getChildCount()];
        for(int i = 0; i < this._contentView.getChildCount(); i++){
            View v = this._contentView.getChildAt(i);
            tabs[i] = v;
            final int t = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Clicking the tab that is already selected still notifies the listener and
                    // sets the pager item.
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    if (_listener != null) {
                        _listener.onTabChanged(t);
                    }
                    if (_pager != null) {
                        _pager.setCurrentItem(t);
                    }
                }
            });
        }
        addView(this._contentView);
        // The initial selection is visual only; neither the listener nor the pager is told.
        tabs[0].setSelected(true);
        selectedTab = tabs[0];
    }

    public void setTabViewLayout(View v) {
        // Only removes the hosted views; tabs and selectedTab keep their values.
        removeAllViews();

    }
    public void setTabButton(View[] tabs) {
        // These tab views are not added to this layout, so they can sit anywhere in the hierarchy.
        this.tabs = tabs;
        for(int i = 0; i < this.tabs.length; i++){
            final int t = i;
            this.tabs[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (selectedTab!=null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    if (_listener!=null){
                        _listener.onTabChanged(t);
                    }
                    if (_pager!=null) {
                        _pager.setCurrentItem(t);
                    }
                }
            });
        }
        tabs[0].setSelected(true);
        selectedTab = tabs[0];
    }

    public void selectTab(int n) {
        // callOnClick runs the tab's click listener, so this notifies the listener and moves the
        // pager; an n outside the array throws.
        tabs[n].callOnClick();
    }

    public void setViewPager(ViewPager pager) {
        // The pager is read only on tab clicks, so setting it does not move the pager to the
        // current tab.
        _pager = pager;
    }

    public interface OnTabChangedListener{
        void onTabChanged(int index);
    }
}
