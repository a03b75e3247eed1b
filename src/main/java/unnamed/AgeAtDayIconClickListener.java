/*
 * Each click builds a new picker that reports back to the page and shows it through the page's
 * fragment manager, which exists only while the page is attached.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.AgeCalcFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Opens the date picker with the tag that AgeCalcFragment.onDateSet switches on.
 */
public class AgeAtDayIconClickListener implements View.OnClickListener {
    public final AgeCalcFragment fragment;

    public AgeAtDayIconClickListener(AgeCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(fragment).show(fragment.getFragmentManager(), "DatePickerAgeAtDayOF");
    }
}
