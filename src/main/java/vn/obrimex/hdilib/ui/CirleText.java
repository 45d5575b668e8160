/*
 * TextView that takes the circle drawable from DrawableHelper as its background when it is
 * constructed.
 */
package vn.obrimex.hdilib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import vn.obrimex.hdilib.helpers.DrawableHelper;

@SuppressLint("AppCompatCustomView")
public class CirleText extends TextView {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public CirleText(Context context) {
        super(context);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public CirleText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void init() {
        // setBackground exists only from API 16 (Jelly Bean), so older devices keep the default
        // background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.setBackground(DrawableHelper.circleDrawable());
        }
    }
}
