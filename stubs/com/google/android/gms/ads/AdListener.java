// Stand-in for the AdMob SDK, which no registry here serves: ads are not rebuilt, see README.
package com.google.android.gms.ads;

/**
 * Told of an ad's life; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
