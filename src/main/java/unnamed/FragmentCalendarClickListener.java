/*
 * Each click builds a new picker that reports to DateCalcFragment and shows it through the
 * fragment's manager, which exists only while the fragment is attached.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.DateCalcFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Opens the date picker with the tag that DateCalcFragment.onDateSet switches on.
 */
public class FragmentCalendarClickListener implements View.OnClickListener {
    public final DateCalcFragment fragment;

    public FragmentCalendarClickListener(DateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(fragment).show(fragment.getFragmentManager(), "DatePickerEnterDate");
    }
}
