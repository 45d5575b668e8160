package vn.obrimex.hdilib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import vn.obrimex.hdilib.utils.LogUtils;

/**
 * ImageView that sets its own height to keep the bitmap's aspect ratio at the current width.
 */
@SuppressLint("AppCompatCustomView")
public class HDiImageView extends ImageView {

    public HDiImageView(Context context) {
        super(context);
    }

    public HDiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImageUrl(String url) {
    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        LogUtils.error("on set bitmap....");
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        LogUtils.error("on set bitmap drawable....");
        // Only bitmap-backed content sets the height; other drawable types leave it.
        if (!(getDrawable() instanceof BitmapDrawable)) return;
        BitmapDrawable bitmap = (BitmapDrawable) getDrawable();

        changeLayout(bitmap.getBitmap());

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width is cached only when the layout bounds change. A width first known after the image
        // was set gives that image its height now.
        if (changed) {
            boolean widthWasUnknown = mW == 0;
            mW = getWidth();
            if (widthWasUnknown && mW > 0 && getDrawable() instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) getDrawable()).getBitmap();
                new Handler().post(() -> changeLayout(bmp));
            }
        }

    }

    int mW = 0;
    public void changeLayout(Bitmap bmp) {
        if (bmp==null) return;
        LogUtils.error("change layout image." +mW);
        if (mW==0) {
            // width not known yet; retry after layout has had a chance to run
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mW can still be 0 after the delay, which gives a height of 0 until onLayout
                    // learns the width.
                    int height =  mW* bmp.getHeight()/bmp.getWidth();
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height=height;
                    setLayoutParams(params);
                }
            }, 200);

        } else {
            // Height is width times the bitmap's aspect ratio, with integer math: mW 1080 and a
            // 400x300 bitmap give 810.
            int height =  mW* bmp.getHeight()/bmp.getWidth();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height=height;
            setLayoutParams(params);
        }
    }

}
