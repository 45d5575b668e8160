package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by the registries): the callbacks of an ad view.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
