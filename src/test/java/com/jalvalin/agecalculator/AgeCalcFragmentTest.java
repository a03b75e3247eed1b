/*
 * Tests the age calculator page inside MainActivity. Digits typed into the date fields come out as
 * dd-MM-yyyy, and the calc button fills the years, months and days views. Bad dates raise the
 * invalidDate snackbar, each calendar icon opens its own tagged picker, and clear resets both
 * fields and the result. Every test starts from a fresh activity built in start, where the birth
 * date field has focus.
 */
package com.jalvalin.agecalculator;

import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgeCalcFragmentTest {
    private MainActivity activity;
    private EditText dob;
    private EditText ageAtDay;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dob = activity.findViewById(R.id.et_dateOfBirth);
        ageAtDay = activity.findViewById(R.id.et_ageAtTheDay);
    }

    @Test
    public void calcShowsTheAgeInYearsMonthsAndDays() {
        // The age-at field starts at today's date in this pattern, so it is compared with a
        // freshly formatted today.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(today, ageAtDay.getText().toString());
        assertTrue(dob.isFocused());

        Ui.type(dob, "15031990");
        // The field already holds today's date, so it is emptied before the second date goes in.
        ageAtDay.setText("");
        Ui.type(ageAtDay, "10052024");
        activity.findViewById(R.id.btn_Calc).performClick();

        assertEquals("15-03-1990", dob.getText().toString());
        // From 15-03-1990 to 10-05-2024: 34 whole years reach 15-03-2024, one more month reaches
        // 15-04-2024, and 15 April days plus 10 May days give 25.
        assertEquals("34", Ui.text(activity, R.id.tv_yearsValue));
        assertEquals("1", Ui.text(activity, R.id.tv_monthsValue));
        assertEquals("25", Ui.text(activity, R.id.tv_daysValue));
    }

    @Test
    public void typingStopsAtTenCharacters() {
        // The first eight digits already make 01-01-2000, ten characters with its dashes. So the
        // ninth digit and the 9 typed afterwards are both dropped.
        Ui.type(dob, "010120001");
        Ui.type(dob, "9");
        assertEquals("01-01-2000", dob.getText().toString());
    }

    @Test
    public void aDateThatDoesNotParseGivesTheSnackbarAndNoResult() {
        dob.setText("1x-03-1990");
        activity.findViewById(R.id.btn_Calc).performClick();
        assertEquals(activity.getString(R.string.invalidDate), Ui.snackbar(activity));
        assertEquals("", Ui.text(activity, R.id.tv_yearsValue));
    }

    @Test
    public void aFieldThatLosesFocusWithABadDateGivesTheSnackbar() {
        ageAtDay.setText("ab-cd-efgh");
        // Focus has to enter the field and then leave it for the loss-of-focus check to run on its
        // text.
        ageAtDay.requestFocus();
        dob.requestFocus();
        assertEquals(activity.getString(R.string.invalidDate), Ui.snackbar(activity));
    }

    @Test
    public void eachCalendarIconFillsItsOwnField() {
        activity.findViewById(R.id.cal_AgeAtDayOf).performClick();
        // The picker's months are zero-based, so 4 comes out as 05 and 2 as 03 in the field.
        pick("DatePickerAgeAtDayOF", 2024, 4, 10);
        activity.findViewById(R.id.cal_DateOfBirth).performClick();
        pick("DatePickerDOB", 1990, 2, 15);
        assertEquals("10-05-2024", ageAtDay.getText().toString());
        assertEquals("15-03-1990", dob.getText().toString());
    }

    @Test
    public void clearResetsTheDatesAndEmptiesTheResult() {
        // Equal dates give 0 days, which shows that a result is on screen before clear empties it.
        dob.setText("01-01-2000");
        ageAtDay.setText("01-01-2000");
        activity.findViewById(R.id.btn_Calc).performClick();
        assertEquals("0", Ui.text(activity, R.id.tv_daysValue));

        activity.findViewById(R.id.btn_Clear).performClick();
        assertEquals("", dob.getText().toString());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), ageAtDay.getText().toString());
        assertEquals("", Ui.text(activity, R.id.tv_yearsValue));
        assertEquals("", Ui.text(activity, R.id.tv_daysValue));
    }

    private void pick(String tag, int year, int month, int day) {
        // The picker fragment is looked up by the tag its icon used, which is why each pick names
        // its own tag.
        Ui.idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        picker.onDayOfMonthSelected(year, month, day);
        // The library's OK button passes the selected date on to the page's listener, which writes
        // it into the field.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Ui.idle();
    }
}
