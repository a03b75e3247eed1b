// Stand-in for the AdMob SDK, which no registry here serves: ads are not rebuilt, see README.
package com.google.android.gms.ads.initialization;

/**
 * What MobileAds.initialize hands its listener.
 */
public interface InitializationStatus {
}
