// Stand-in for the AdMob SDK, which no registry here serves: ads are not rebuilt, see README.
package com.google.ads.mediation.admob;

/**
 * The AdMob mediation adapter: the key under which AdRequest.Builder keeps the "npa" extras.
 */
public class AdMobAdapter {
}
