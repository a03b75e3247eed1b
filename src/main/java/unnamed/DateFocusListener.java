/*
 * The three constructors only pick the EditText to watch. The check itself is the static
 * parseDate, which the calculators also call on Calc; it either returns the date or tells the user
 * and returns null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.jalvalin.agecalculator.DateCalcActivity;
import com.jalvalin.agecalculator.EditFamilyMember;
import com.jalvalin.agecalculator.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * When a non-empty date field loses focus, checks that it parses, as DateFocusListener2 does.
 */
public class DateFocusListener implements View.OnFocusChangeListener {
    public final EditText dateInput;

    public DateFocusListener(DateCalcActivity activity) {
        this(activity.enterDateField);
    }

    public DateFocusListener(EditFamilyMember activity) {
        this(activity.dateOfBirthInput);
    }

    public DateFocusListener(EditText dateInput) {
        this.dateInput = dateInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only leaving a filled field checks it, so an empty field raises no warning.
        if (!hasFocus && !EditTextUtils.isEmpty(dateInput)) {
            parseDate(v, dateInput);
        }
    }

    /**
     * The dd-MM-yyyy date in dateInput; null, after a snackbar that offers to move focus back,
     * when it does not parse.
     */
    public static Date parseDate(View anchor, final EditText dateInput) {
        try {
            // A new SimpleDateFormat is made on each call, as that class is not thread-safe;
            // trimming lets surrounding spaces pass.
            return new SimpleDateFormat("dd-MM-yyyy").parse(dateInput.getText().toString().trim());
        } catch (Exception e) {
            // The snackbar hangs off the view passed in, which need not be the field that failed.
            Snackbar.make(anchor, R.string.invalidDate, Snackbar.LENGTH_LONG).setAction(R.string.moveToIt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateInput.requestFocus();
                }
            }).show();
            return null;
        }
    }
}
