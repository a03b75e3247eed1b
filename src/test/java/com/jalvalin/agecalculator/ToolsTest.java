/*
 * Drives the tools page, the date calculator and the stopwatch through their views, as a user
 * would. Each test builds its activity with setup(). Clicks and typing go to real views; Ui.idle
 * runs posted main-thread work, and started activities are read back from the shadow. The
 * stopwatch test moves Robolectric's paused main-looper clock forward by set amounts and reads the
 * Chronometer's text at each step.
 */
package com.jalvalin.agecalculator;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void theToolsPageOpensEachTool() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_tools).performClick();
        // Runs the main-looper work that the click posted, so the tool buttons are there to be
        // clicked.
        Ui.idle();
        main.findViewById(R.id.btn_dateCalculator).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the shadow's list, so each
        // click's intent is checked in turn.
        assertEquals(DateCalcActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_stopWatch).performClick();
        assertEquals(StopWatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDateCalculatorAddsDaysMonthsAndYears() {
        DateCalcActivity calc = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
        // Typing one key at a time lets the field react to each digit; the assertion below shows
        // that eight digits end up as 10-05-2024.
        Ui.type(calc.enterDateField, "10052024");
        Ui.type(calc.daysField, "20");
        Ui.type(calc.monthsField, "1");
        Ui.type(calc.yearsField, "2");
        // Worked example: 10 May 2024 plus 20 days is 30 May, plus 1 month is 30 June, plus 2
        // years is 30 June 2026.
        calc.calcButton.performClick();
        assertEquals("10-05-2024", calc.enterDateField.getText().toString());
        assertEquals("30-06-2026", calc.newDateView.getText().toString());

        calc.clearButton.performClick();
        // Clear empties the date field and all three amount fields, as well as the result.
        for (EditText field : new EditText[]{calc.enterDateField, calc.daysField, calc.monthsField, calc.yearsField}) {
            assertEquals("", field.getText().toString());
        }
        assertEquals("", calc.newDateView.getText().toString());
    }

    @Test
    public void anEmptyAmountCountsZero() {
        DateCalcActivity calc = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
        // Opens the date picker, tagged "DateEnterDate"; idling commits its fragment transaction,
        // so findFragmentByTag can find it.
        calc.calendarImage.performClick();
        Ui.idle();
        DatePickerDialog picker = (DatePickerDialog) calc.getSupportFragmentManager().findFragmentByTag("DateEnterDate");
        // Months are zero-based here, so this selects 31 January 2020; pressing OK then fills in
        // the date field.
        picker.onDayOfMonthSelected(2020, 0, 31);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        calc.monthsField.setText("1");
        calc.calcButton.performClick();
        // Days and years are left empty and count as zero. One month after 31 January 2020 lands
        // in February, which in leap year 2020 ends on the 29th, so the result is 29-02-2020
        // rather than a date in March.
        assertEquals("29-02-2020", calc.newDateView.getText().toString());
    }

    @Test
    public void aDateThatDoesNotParseGivesTheSnackbar() {
        DateCalcActivity calc = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
        calc.enterDateField.setText("3x-01-2020");
        calc.calcButton.performClick();
        // A date that does not parse stops the calculation: the snackbar shows invalidDate, and
        // the result stays empty.
        assertEquals(calc.getString(R.string.invalidDate), Ui.snackbar(calc));
        assertEquals("", calc.newDateView.getText().toString());
    }

    @Test
    public void theStopwatchCountsStopsAndResets() {
        StopWatchActivity watch = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        Chronometer chronometer = watch.findViewById(R.id.chronometer);
        // Robolectric leaves the window's visibility GONE, and a Chronometer ticks only when visible.
        watch.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        watch.findViewById(R.id.btn_startStop).performClick();
        // 3.5 seconds of simulated time; the chronometer shows whole seconds, so it reads 00:03.
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        assertEquals("00:03", chronometer.getText().toString());

        watch.findViewById(R.id.btn_startStop).performClick();
        // The second click stops the count, so five more seconds leave the display at 00:03.
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        assertEquals("00:03", chronometer.getText().toString());

        watch.findViewById(R.id.btn_reset).performClick();
        // Reset shows 00:00 at once, without the clock moving.
        assertEquals("00:00", chronometer.getText().toString());
        watch.findViewById(R.id.btn_startStop).performClick();
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        // After the restart, 2.5 seconds read 00:02, so the time counted before the stop and reset
        // is not carried over.
        assertEquals("00:02", chronometer.getText().toString());
    }
}
