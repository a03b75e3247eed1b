/*
 * Runs the date calculator screen and wires its views to listener classes that read and write this
 * activity's public fields. It also loads a banner and an interstitial ad, following consent flags
 * kept in shared preferences. Back and the toolbar home button both leave through
 * showInterstitialAndFinish, which counts closes in preferences. On every second close it shows
 * the interstitial if it has loaded. The date picker reports back through onDateSet, which fills
 * the entry field.
 */
package com.jalvalin.agecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Locale;
import java.util.Objects;

import unnamed.CalcClickListener;
import unnamed.CalendarClickListener;
import unnamed.ClearClickListener;
import unnamed.DateFocusListener;
import unnamed.DateInputWatcher;
import unnamed.InterstitialAdListener;
import unnamed.ParamUtils;

/**
 * Activity that shows the date calculator views and handles user interaction.
 */
public class DateCalcActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener {

    /**
     * The views and the ad are public so the listener objects built in onCreate can reach them;
     * all are null until onCreate assigns them.
     */
    public ImageView calendarImage;
    public InterstitialAd interstitialAd;
    public EditText enterDateField;
    public EditText daysField;
    public EditText monthsField;
    public EditText yearsField;
    public Button calcButton;
    public Button clearButton;
    public TextView newDateView;

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // requireNonNull throws if the dialog was shown without a tag. Any tag other than
        // DateEnterDate leaves the field unchanged.
        String tag = view.getTag();
        switch (Objects.requireNonNull(tag)) {
            // monthOfYear is zero-based, hence the +1: day 5 with month index 0 becomes 05-01, and
            // the year is zero-padded to four digits. The English locale keeps Western digits
            // whatever the device locale is.
            case "DateEnterDate":
                // Digits are always formatted with the English locale
                enterDateField.setText(String.format(new Locale("en"), "%02d", dayOfMonth) + "-" +
                        String.format(new Locale("en"), "%02d", (monthOfYear + 1)) + "-" +
                        String.format(new Locale("en"), "%04d", year));
            default:
        }
    }

    /**
     * Counter trace: the first close goes from 0 to 1 and finishes. The second goes from 1 to 2
     * and, if the ad has loaded, resets to 0 and shows it. If the ad has not loaded, the count
     * stays at 2 and the activity finishes, so the next close reaches 3 and tries again.
     */
    public final void showInterstitialAndFinish() {
        SharedPreferences adPrefs = getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adPrefs.edit();
        long addfamilymemberdone = adPrefs.getLong("addfamilymemberdone", 0);
        //Increase the count each time this activity is closed
        addfamilymemberdone++;
        editor.putLong("addfamilymemberdone", addfamilymemberdone);
        // Stored before the check, so the count persists even on the paths that call finish()
        // right away.
        editor.apply();

        //Show the ad on every second close
        if (addfamilymemberdone >= 2) {
            // This branch shows the ad and does not call finish() itself.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                //Property addfamilymemberdone reset and stored
                addfamilymemberdone = 0;
                editor.putLong("addfamilymemberdone", addfamilymemberdone);
                editor.apply();
                //SHOW INTERSTITIAL AD
                interstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the activity only through
        // showInterstitialAndFinish.
        BackPressHandler.handle();
        showInterstitialAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_calc_fragment);
        // The initialization callback does nothing, and the ad loads below are issued without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        enterDateField = findViewById(R.id.et_enterDate);
        daysField = findViewById(R.id.et_Days);
        monthsField = findViewById(R.id.et_Months);
        yearsField = findViewById(R.id.et_Years);
        calcButton = findViewById(R.id.btn_Calc);
        clearButton = findViewById(R.id.btn_Clear);
        newDateView = findViewById(R.id.tv_newDate);
        calendarImage = findViewById(R.id.cal_enterDate);

        // Each listener receives this activity and works through its public fields.
        enterDateField.addTextChangedListener(new DateInputWatcher(this));
        enterDateField.setOnFocusChangeListener(new DateFocusListener(this));
        calendarImage.setOnClickListener(new CalendarClickListener(this));
        calcButton.setOnClickListener(new CalcClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        // admob
        AdView mAdView = findViewById(R.id.adView);
        // Missing preferences default notInEEA to true, so a fresh install requests ordinary ads.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedprefads", Context.MODE_PRIVATE);


        if (sharedPreferences.getBoolean("notInEEA", true)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Log.e("NotInEEA", "Show normal ads");
        } else {
            if (sharedPreferences.getBoolean("personalizedAds", true)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                Log.e("InEEA", "Show personalized ads");
            } else {
                // The npa extra set to "1" requests non-personalized ads from AdMob. It is used
                // only when the user is in the EEA and personalizedAds is false.
                Bundle extras = ParamUtils.bundleOf("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                mAdView.loadAd(adRequest);

                Log.e("InEEA", "Show non personalized ads");
            }
        }
        //Interstitial Ad related codes
        //Set the ad unit id to interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        //Load the interstitial ad with the same consent rules as the banner
        if (sharedPreferences.getBoolean("notInEEA", true)) {

            // The same three-way consent choice as the banner, repeated for the interstitial
            // request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(adRequest);
        } else {
            if (sharedPreferences.getBoolean("personalizedAds", true)) {

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                interstitialAd.loadAd(adRequest);

            } else {

                Bundle extras = ParamUtils.bundleOf("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitialAd.loadAd(adRequest);
            }
        }
        // The listener is attached after loadAd has been issued.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * The toolbar home button takes the same counted close as back; other items get the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                showInterstitialAndFinish(); //See function for more details
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
