/*
 * One reader page: the image at a URL is loaded into a rounded ImageView with Glide, and a
 * progress bar shows until the load succeeds or fails. The placeholder and error drawables come
 * from request options that are set as the request manager's defaults before loading.
 */
package vn.obrimex.hdcomic.fragments;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgComicPage extends FgBase {
    ImageView ivPage;
    /**
     * Visible from the layout until either Glide callback hides it.
     */
    ProgressBar vProgress;
    String _url;

    /**
     * The page URL is kept in a plain field, set before the fragment is attached.
     */
    public static FgComicPage Ins(String url) {
        FgComicPage fg = new FgComicPage();
        fg._url = url;
        return fg;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewLoaded() {
        ivPage = (ImageView) gV(R.id.ivPage);
        vProgress = (ProgressBar) gV(R.id.progressBar);
        ViewHelper.setRoundBG(ivPage, 5);
        RequestOptions options = new RequestOptions();

        options.placeholder(R.drawable.ic_wallpaper_black_24dp);
        options.error(R.drawable.ic_warning_black_24dp);

        // The options go in as the request manager's defaults, and this request takes its
        // placeholder and error drawables from them.
        Glide.with(getContext()).setDefaultRequestOptions(options).load(_url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load hides the progress bar too. Returning false lets Glide show the
                // error drawable.
                vProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false here lets Glide put the loaded drawable into ivPage as usual.
                vProgress.setVisibility(View.GONE);
                return false;
            }
        }).into(ivPage);

    }

    private void loadImage() {


    }

    public void saveBookMark() {


    }


    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_page_comic;
    }
}
