/*
 * Base FrameLayout for views bound to an entity of type E, built from a layout resource and filled
 * through id-based helpers. Construction calls loadAttribute, only when attributes are given, and
 * then initView, both empty hooks for subclasses. setContentView replaces every child with a
 * freshly inflated layout, which the helpers then search by id. setValue only stores the entity,
 * and the two listener fields are held for subclasses to invoke.
 */
package vn.obrimex.hdilib.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class GTBaseView<E> extends FrameLayout {

    /**
     * Called from the constructor, so a subclass's own field initializers have not run when it
     * executes.
     */
    protected void initView() {

    }

    private E _entity;

    /**
     * Stores the entity only, and no view is updated here.
     */
    public void setValue(E e) {
        this._entity = e;
    }

    public E getEntity() {
        return this._entity;
    }


    public GTBaseView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GTBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
        initView();
    }

    public void loadAttribute(@NonNull Context context, @Nullable AttributeSet attrs) {
        // to implements
    }

    /**
     * The default accepts any entity.
     */
    public boolean isValidEntity() {
        return true;
    }

    IViewAction<E> _listener;

    public interface IViewAction<E> {
        void onViewAction(int tag, E object);
    }

    public void setActionListener(IViewAction<E> listener) {
        _listener = listener;
    }

    IViewActiontTerm<E> _listenerTerm;

    public interface IViewActiontTerm<E> {
        void onViewActiontTerm(int tag);
    }

    public void setActionListenerTerm(IViewActiontTerm<E> object) {
        _listenerTerm = object;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private View content;

    public View getContentView() {
        return content;
    }

    public void setContentView(int resid) {
        // 0 and -1 are ignored, leaving the current content in place.
        if (resid == -1) {
            return;
        }
        if (resid == 0) {
            return;
        }
        this.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout's own layout_ attributes are dropped, and addView gives the
        // child FrameLayout's default match-parent size.
        content = inflater.inflate(resid, null);
        this.addView(content);
    }

    public View getViewByInflate(int resid) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(resid, null);
    }

    /**
     * inflate a layout and detach one child view from it
     */
    public View getViewByInflate(int resid, int viewId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout root must be a ViewGroup, or the cast throws. The view is detached from its own
        // parent, however deep, since a view that still has a parent cannot be added elsewhere.
        ViewGroup group = (ViewGroup) inflater.inflate(resid, null);
        // A viewId absent from the layout yields null, and the next line throws.
        View v = group.findViewById(viewId);
        ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    /**
     * set text for TextView
     *
     * @param id_Txt
     * @param value
     */
    public void sText(int id_Txt, String value) {
        // Null or empty values clear the TextView.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        // Ids not found in this view's hierarchy are skipped silently, as in the other id helpers.
        TextView txt = findViewById(id_Txt);
        if (txt != null) {
            txt.setText(value);
        }
    }

    /**
     * get Text TextView
     *
     * @param id_Txt
     * @return
     */
    public String gText(int id_Txt) {
        TextView txt = findViewById(id_Txt);
        String rs = "";
        if (txt != null) {
            // Returns trimmed text, or an empty string when the id is missing.
            rs = txt.getText().toString().trim();
        }
        return rs;
    }

    /**
     * add click listener
     *
     * @param id
     * @param action
     */
    public void sTap(int id, OnClickListener action) {
        View tab = this.findViewById(id);
        if (tab != null) {
            tab.setOnClickListener(action);
        }
    }

    /**
     * set Visibility controll for View
     *
     * @param id
     * @param visibility
     */
    public void displayView(int id, int visibility) {
        View tab = this.findViewById(id);
        if (tab != null) {
            tab.setVisibility(visibility);
        }
    }


    public void hideViewBy(int id, boolean isHide) {
        View tab = this.findViewById(id);
        if (tab != null) {
            if (isHide) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE in goneOrVisibleBy.
                tab.setVisibility(View.INVISIBLE);
            } else {
                tab.setVisibility(View.VISIBLE);
            }
        }
    }

    public void goneOrVisibleBy(int id, boolean isHide) {
        if (isHide) {
            // GONE removes the view from layout, so its siblings take its space.
            displayView(id, GONE);
        } else {
            displayView(id, VISIBLE);
        }
    }

    public String getString(int id) {
        return getContext().getString(id);
    }


}
