// Stand-in for the AdMob SDK, which no registry here serves: ads are not rebuilt, see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad: a load succeeds at once; show() opens the loaded ad and at once closes it,
 * telling the listener both. A shown ad has to be loaded again.
 */
public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdListener adListener;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            // Both callbacks fire back to back within show(); the real ad calls onAdClosed only
            // when the user dismisses it.
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
