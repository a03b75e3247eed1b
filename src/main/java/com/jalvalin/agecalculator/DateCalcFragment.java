/*
 * Fragment form of the date entry. It inflates the calculator layout, then, once the host activity
 * exists, finds the date field and calendar icon through that activity and attaches listeners. It
 * then pre-fills the field with today's date as dd-MM-yyyy. The date picker returns the chosen
 * date through onDateSet.
 */
package com.jalvalin.agecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DateFocusListener2;
import unnamed.FragmentCalendarClickListener;
import unnamed.FragmentDateInputWatcher;

public class DateCalcFragment extends Fragment
        implements DatePickerDialog.OnDateSetListener {

    public EditText enterDateField;
    public Activity hostActivity;
    public ImageView calendarImage;

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String tag = view.getTag();
        // Throws if the dialog has no tag; this fragment responds only to DatePickerEnterDate.
        if (tag.equals("DatePickerEnterDate")) {
            enterDateField.setText(String.format(new Locale("en"), "%02d", dayOfMonth) + "-" +
                    String.format(new Locale("en"), "%02d", (monthOfYear + 1)) + "-" +
                    String.format(new Locale("en"), "%04d", year));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = this.getActivity();
        // Views are looked up through the activity, so they must already be in its view hierarchy
        // when this runs.
        enterDateField = hostActivity.findViewById(R.id.et_enterDate);
        calendarImage = hostActivity.findViewById(R.id.cal_enterDate);
        enterDateField.setOnFocusChangeListener(new DateFocusListener2(this));
        // The watcher is attached before the setText below, so the default date passes through it
        // as a text change.
        enterDateField.addTextChangedListener(new FragmentDateInputWatcher(this));
        // Set the current Date of now as default
        Date currentDate = new Date();
        // The English locale gives the default date Western digits and the same dd-MM-yyyy shape
        // that onDateSet writes.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
        String date = currentDateFormat.format(currentDate.getTime());
        enterDateField.setText(date);
        calendarImage.setOnClickListener(new FragmentCalendarClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.date_calc_fragment, container, false);
    }
}
