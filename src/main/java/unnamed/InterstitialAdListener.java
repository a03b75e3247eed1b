/*
 * Both constructors store the screen as a plain Activity, so they behave alike. Its only event is
 * onAdClosed, which calls finish each time an ad closes.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.jalvalin.agecalculator.AddFamilyMember;
import com.jalvalin.agecalculator.DateCalcActivity;

/**
 * The screen stays open while its interstitial shows and finishes when the ad closes.
 */
public class InterstitialAdListener extends AdListener {
    public final Activity activity;

    public InterstitialAdListener(AddFamilyMember activity) {
        this.activity = activity;
    }

    public InterstitialAdListener(DateCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
