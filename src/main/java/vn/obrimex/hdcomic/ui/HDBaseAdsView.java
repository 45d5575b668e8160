package vn.obrimex.hdcomic.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import vn.obrimex.hdilib.ui.GTBaseView;
import vn.obrimex.hdilib.utils.LogUtils;

/**
 * Banner ad container. It uses the same ad unit id as HDAdsView, and nothing loads until requestAd
 * is called.
 */
public class HDBaseAdsView extends GTBaseView {
    AdView adView;

    public HDBaseAdsView(@NonNull Context context) {
        super(context);
    }

    public HDBaseAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        adView = new AdView(getContext());
        // The AdView's size and unit id must be set before loadAd, and each can be set only once.
        addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID_HOME");
        // Every callback only logs. A failed load is not retried, and errorCode is logged as
        // received.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.error("onAdLoaded");
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.error("onAdFailedToLoad:"+errorCode);
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                LogUtils.error("onAdOpened");
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }



            @Override
            public void onAdClicked() {
                LogUtils.error("onAdClicked");
            }



            @Override
            public void onAdLeftApplication() {
                LogUtils.error("onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                LogUtils.error("onAdClosed");
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * This needs initView to have assigned adView. Each call sends a new request with default
     * targeting.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }
}
