/*
 * Sets up an age calculator screen: a reference-date field preset to today and a birth-date field,
 * both as dd-MM-yyyy text, plus clear and calculate buttons and three result views for years,
 * months and days. onActivityCreated looks up these views in the host activity, resets the dates,
 * then attaches listener objects that each receive this fragment, and loads the banner ad with a
 * consent choice read from shared preferences. onDateSet writes a picked date back into whichever
 * field the dialog's tag names.
 */
package com.jalvalin.agecalculator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AgeAtDayFocusListener;
import unnamed.AgeAtDayIconClickListener;
import unnamed.AgeAtDayTextWatcher;
import unnamed.CalcClickListener;
import unnamed.ClearClickListener;
import unnamed.DobFocusListener;
import unnamed.DobIconClickListener2;
import unnamed.DobInputTextWatcher;
import unnamed.ParamUtils;

public class AgeCalcFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    public EditText ageAtDayInput;
    public EditText dobInput;
    public Button clearButton;
    public Button calcButton;
    public TextView yearsValue;
    public TextView monthsValue;
    public TextView daysValue;
    public Activity hostActivity;
    public ImageView ageAtDayIcon;
    public ImageView dobIcon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.age_calculator_fragment, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the activity rather than in the fragment's own view, so they must
        // be present in the activity's hierarchy by this point.
        hostActivity = getActivity();

        ageAtDayInput = hostActivity.findViewById(R.id.et_ageAtTheDay);
        dobInput = hostActivity.findViewById(R.id.et_dateOfBirth);
        ageAtDayIcon = hostActivity.findViewById(R.id.cal_AgeAtDayOf);
        dobIcon = hostActivity.findViewById(R.id.cal_DateOfBirth);

        clearButton = hostActivity.findViewById(R.id.btn_Clear);
        calcButton = hostActivity.findViewById(R.id.btn_Calc);

        yearsValue = hostActivity.findViewById(R.id.tv_yearsValue);
        monthsValue = hostActivity.findViewById(R.id.tv_monthsValue);
        daysValue = hostActivity.findViewById(R.id.tv_daysValue);

        // The dates are reset before the watchers are attached, so setting today's date and
        // clearing the birth date does not trigger them.
        resetDates();

        ageAtDayInput.addTextChangedListener(new AgeAtDayTextWatcher(this));

        ageAtDayInput.setOnFocusChangeListener(new AgeAtDayFocusListener(this));

        dobInput.setOnFocusChangeListener(new DobFocusListener(this));

        dobInput.addTextChangedListener(new DobInputTextWatcher(this));

        ageAtDayIcon.setOnClickListener(new AgeAtDayIconClickListener(this));

        dobIcon.setOnClickListener(new DobIconClickListener2(this));

        clearButton.setOnClickListener(new ClearClickListener(this));

        calcButton.setOnClickListener(new CalcClickListener(this));

        //banner ad view of the host activity
        AdView mAdView = getActivity().findViewById(R.id.adView);

        // The same rule as the interstitial: notInEEA defaults to true, and npa=1 is sent only
        // when the user is in the EEA and personalizedAds is false.
        SharedPreferences prefs = getActivity().getSharedPreferences("sharedprefads", Context.MODE_PRIVATE);
        Boolean isNotEEA = prefs.getBoolean("notInEEA", true);
        if (isNotEEA) {
            //Request for normal ad outside the EEA
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            Log.e("NotInEEA", "Show normal ads");
        } else {
            Boolean isPersonalized = prefs.getBoolean("personalizedAds", true);
            if (isPersonalized) {
                //Request for personalized ad in EEA
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
                Log.e("InEEA", "Show personalized ads");

            } else {
                //Request for non-personalized ad In EEA
                Bundle extras = ParamUtils.bundleOf("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mAdView.loadAd(adRequest);
                Log.e("InEEA", "Show non personalized ads");
            }
        }

    }




/*
*  Helper Methods
*/

    public final void resetDates() {
        // The English locale keeps the digits ASCII; the birth date is cleared and focused for
        // entry.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
        final String today = dateFormat.format(new Date());
        ageAtDayInput.setText(today);
        dobInput.setText(null);
        dobInput.requestFocus();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The tag tells which field opened the dialog; an unknown tag changes nothing.
        switch (view.getTag()) {
            case "DatePickerAgeAtDayOF":
                final String dateAtDay = String.format(new Locale("en"), "%02d", dayOfMonth) + "-" +
                        String.format(new Locale("en"), "%02d", (monthOfYear + 1)) + "-" +
                        String.format(new Locale("en"), "%04d", year);
                ageAtDayInput.setText(dateAtDay);
                break;
            case "DatePickerDOB":
                // monthOfYear counts from zero, so day 9 of month 11 in 2001 becomes "09-12-2001".
                final String date = String.format(new Locale("en"), "%02d", dayOfMonth) + "-" +
                        String.format(new Locale("en"), "%02d", (monthOfYear + 1)) + "-" +
                        String.format(new Locale("en"), "%04d", year);
                dobInput.setText(date);
                break;
        }
    }

    /**
     * Static entry point that lets code holding only a fragment reference reset both dates.
     */
    public static void resetFragmentDates(AgeCalcFragment fragment) {
        fragment.resetDates();
    }
}
