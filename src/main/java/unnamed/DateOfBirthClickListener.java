/*
 * Each click builds a new picker that reports to the edit screen and shows it in that screen's
 * support fragment manager under the date-of-birth tag.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.EditFamilyMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Opens the date picker with the tag that EditFamilyMember.onDateSet switches on.
 */
public class DateOfBirthClickListener implements View.OnClickListener {
    public final EditFamilyMember activity;

    public DateOfBirthClickListener(EditFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(activity).show(activity.getSupportFragmentManager(), "DatePickerDOB");
    }
}
