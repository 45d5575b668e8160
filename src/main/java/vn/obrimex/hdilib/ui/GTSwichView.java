/*
 * A LinearLayout whose children act as exclusive options, shown by the selected state of at most
 * one child at a time. After inflation each child is bound to select itself by its position.
 * Clicks go through switchViewTo(int), which records the index, moves the selected state and
 * notifies the listener. setCurrentOption does the same from code, while setSelectOption moves the
 * selection without notifying and -1 clears it. setItembyTag narrows _views to tagged children, so
 * positions then index that narrowed array.
 */
package vn.obrimex.hdilib.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GTSwichView extends LinearLayout {

	/**
	 * Positions used by switchViewTo and setSelectOption index this array; it stays null until
	 * inflation finds children.
	 */
	View[] _views;

	public interface GTSwichListener {
		void onOptionChange(int option);
	}

	GTSwichListener _listener;

	View _selectView;
	/**
	 * -1 here means setSelectOption(-1) cleared the selection.
	 */
	int _index = 0;

	public void setGTSwitchListener(GTSwichListener listener) {
		_listener = listener;
	}

	public GTSwichView(Context context) {
		super(context);
	}

	public GTSwichView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int cc = getChildCount();
		if (cc == 0) return;
		_views = new View[cc];
		for(int i = 0; i < cc; i++) {
			// Each click listener captures its own copy of the position.
			final int n = i;
			_views[i] = getChildAt(i);
			_views[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchViewTo(n);
				}
			});
		}
		// _index is already 0, so this initial selection does not call the listener.
		_views[0].setSelected(true);
		_selectView = _views[0];
	}

	/**
	 * Rebinds clicks only on children whose tag matches, ignoring case, and clears the others;
	 * positions count matching children only, so the second match reports 1.
	 */
	public void setItembyTag(String tag) {
		int cc = getChildCount();
		if (cc == 0) return;
		List<View> list = new ArrayList<View>();
		int n = 0;
		for (int i = 0; i < cc; i++) {
			View v = getChildAt(i);
			if (v.getTag() != null && v.getTag().toString().equalsIgnoreCase(tag)) {
				list.add(v);
				final int m = n;
				v.setOnClickListener(v1 -> switchViewTo(m));
				n++;
			} else {
				// Its listener from onFinishInflate would switch to a position _views no longer has.
				v.setOnClickListener(null);
			}
		}
		_views = list.toArray(new View[0]);
	}
	/**
	 * The view carries no position, so it reports whatever _index the caller stored just before.
	 */
	private void switchViewTo(View v) {
		if (_selectView != null) {
			if (v.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		v.setSelected(true);
		_selectView = v;
		if (_listener != null) {
			_listener.onOptionChange(_index);
		}
	}

	private void switchViewTo(int n) {
		// The index is stored before the equality check, so clicking the selected view stores n
		// again but returns without notifying.
		_index = n;
		View v = _views[n];
		if (_selectView != null) {
			if (v.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		v.setSelected(true);
		_selectView = v;
		if (_listener != null) {
			_listener.onOptionChange(_index);
		}
	}

	public void setCurrentOption(int n) {
		// With the current option at 2, setCurrentOption(2) returns at once; with three views,
		// setCurrentOption(5) stores 5 and stops without moving the selection.
		if (_index == n) return;
		_index = n;
		if (_views == null || n >= _views.length) return;
		switchViewTo(_views[_index]);
	}

	public void setSelectOption(int n) {
		// Unlike setCurrentOption, this path never calls the listener.
		if (n == -1) {
			_index = n;
			if (_selectView != null) {
				_selectView.setSelected(false);
			}
			_selectView = null;
			return;
		}
		if (_index == n) return;
		_index = n;
		// No bounds check here, so n must be a valid index into _views.
		View v = _views[n];
		if (_selectView != null) {
			if (v.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		v.setSelected(true);
		_selectView = v;
	}

	public int getCurrentOption() {
		return _index;
	}
}
