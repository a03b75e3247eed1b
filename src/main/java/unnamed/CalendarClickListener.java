/*
 * Each click builds a new picker that reports to DateCalcActivity and shows it in that activity's
 * support fragment manager, tagged for the enter-date field.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.DateCalcActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Opens the date picker with the tag that DateCalcActivity.onDateSet switches on.
 */
public class CalendarClickListener implements View.OnClickListener {
    public final DateCalcActivity activity;

    public CalendarClickListener(DateCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(activity).show(activity.getSupportFragmentManager(), "DateEnterDate");
    }
}
