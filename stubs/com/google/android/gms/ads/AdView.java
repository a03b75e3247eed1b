// Stand-in for the AdMob SDK, which no registry here serves: ads are not rebuilt, see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner: a plain View that layouts hold. A load succeeds at once and tells the listener.
 */
public class AdView extends View {
    public AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Reports success at once without fetching anything; the real AdView loads
            // asynchronously and may call onAdFailedToLoad.
            adListener.onAdLoaded();
        }
    }
}
