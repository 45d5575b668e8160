/*
 * Shows a single bookmarked page image from a URL, loaded into a rounded ImageView with Glide. A
 * placeholder icon shows while the image loads, and a warning icon shows if the load fails.
 * Nothing else on the screen responds to the result.
 */
package vn.obrimex.hdcomic.fragments;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgBookmarkPage extends FgBase {

    ImageView ivPage;
    String _url;

    /**
     * The URL is kept in a plain field, set before the fragment is attached.
     */
    public static FgBookmarkPage Ins(String url) {
        FgBookmarkPage fg = new FgBookmarkPage();
        fg._url = url;
        return fg;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewLoaded() {
        ivPage = (ImageView) gV(R.id.ivBookMark);
        ViewHelper.setRoundBG(ivPage, 5);
        RequestOptions options = new RequestOptions();

        // These options act as the request manager's defaults below, so the placeholder shows
        // during the load and the warning icon on failure.
        options.placeholder(R.drawable.ic_wallpaper_black_24dp);
        options.error(R.drawable.ic_warning_black_24dp);

        // Both callbacks return false, so Glide still puts the image or the error drawable into
        // ivPage itself.
        Glide.with(getContext()).setDefaultRequestOptions(options).load(_url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(ivPage);
    }

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_bookmark_details;
    }

}
