/*
 * Hosts the pages in one container and owns the interstitial through a static field, so the pages
 * can reach it. onCreate sets up and loads the ad, hands bottom navigation picks to
 * onNavigationItemSelected and shows the age calculator first. Each pick then swaps in a new page
 * through showPage. buildAdRequest turns the consent flags in shared preferences into a request,
 * and ToolsFragment also uses it for the banner.
 */
package com.jalvalin.agecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ParamUtils;

/**
 * The start: one page at a time (age calculator, family members, tools) switched by the bottom
 * navigation, over the banner that the pages load. It holds the interstitial that the family
 * members page shows.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced on every onCreate, so after a recreation it refers to the new activity's ad.
     */
    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        // The unit id must be set before any loadAd call below.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        // Once an ad has closed, the next one is loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadInterstitialAd();
            }
        });
        // First load; from then on a new ad is requested only after one has been shown and closed.
        reloadInterstitialAd();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // After a recreation the fragment manager restores the page that was shown.
        if (savedInstanceState == null) {
            showPage(new AgeCalcFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each pick builds a new page, so nothing typed on a page survives a switch; returning
        // true marks the item as selected.
        switch (item.getItemId()) {
            case R.id.nav_ageCalculator:
                showPage(new AgeCalcFragment());
                return true;
            case R.id.nav_familyMembers:
                showPage(new FamilyMembersFragment());
                return true;
            case R.id.nav_tools:
                showPage(new ToolsFragment());
                return true;
            default:
                return false;
        }
    }

    /**
     * The pages look their views up in this activity and share ids, so one replaces the other.
     */
    public final void showPage(Fragment page) {
        // commit schedules the swap rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.pageContainer, page).commit();
    }

    public void reloadInterstitialAd() {
        interstitialAd.loadAd(buildAdRequest(this));
    }

    /**
     * The ad request for the consent kept in "sharedprefads": with the "npa" = "1" extras only in
     * the EEA without consent to personalized ads, as the other screens build it.
     */
    public static AdRequest buildAdRequest(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sharedprefads", Context.MODE_PRIVATE);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Both flags default to true, so with nothing saved the request is personalized.
        if (!prefs.getBoolean("notInEEA", true) && !prefs.getBoolean("personalizedAds", true)) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, ParamUtils.bundleOf("npa", "1"));
        }
        return builder.build();
    }
}
