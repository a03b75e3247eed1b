/*
 * Each click builds a new picker that reports to the add-member screen and shows it in that
 * screen's support fragment manager under the date-of-birth tag.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.AddFamilyMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Opens the date picker with the tag that AddFamilyMember.onDateSet switches on.
 */
public class DobIconClickListener implements View.OnClickListener {
    public final AddFamilyMember activity;

    public DobIconClickListener(AddFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(activity).show(activity.getSupportFragmentManager(), "DatePickerDOB");
    }
}
