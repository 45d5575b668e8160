/*
 * Turns an EditText into a search field that reports two kinds of event to one listener. Focus
 * changes become search on or off, and the keyboard's search action or an Enter key press becomes
 * a confirmed query carrying the current text. setOnSearchActionListener both stores the listener
 * for focus reports and installs the editor-action handler, so neither event reaches anyone before
 * it is called.
 */
package vn.obrimex.hdcomic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One-line search field: the keyboard's search action, or Enter, confirms the typed text.
 */
@SuppressLint("AppCompatCustomView")
public class MaterialSearchBar extends EditText {
    /**
     * Read by onFocusChanged; it stays null until setOnSearchActionListener runs, so focus changes
     * before then go unreported.
     */
    private OnSearchActionListener listener;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    public MaterialSearchBar(Context context) {
        super(context);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
        setOnEditorActionListener((view, actionId, event) -> {
            // A hardware Enter can arrive with an actionId other than IME_ACTION_SEARCH, so the
            // key event is checked too. Only the key-down event counts, so a press and its release
            // do not both confirm.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                // Returning false leaves every other editor action to the default handling.
                return false;
            }
            // Passes the field's Editable as it stands at the moment of the action; returning true
            // marks the action as handled.
            listener.onSearchConfirmed(getText());
            return true;
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            listener.onSearchStateChanged(focused);
        }
    }
}
