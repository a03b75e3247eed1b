/*
 * Warns the user when the date field managed by the given DateCalcFragment loses focus while
 * holding text that does not parse as a day-month-year date. A Snackbar anchored to the view that
 * lost focus shows the warning, and its action returns focus to the field.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalvalin.agecalculator.DateCalcFragment;
import com.jalvalin.agecalculator.R;

import java.text.SimpleDateFormat;

public class DateFocusListener2 implements View.OnFocusChangeListener {
    public final DateCalcFragment fragment;

    public DateFocusListener2(DateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Reads the fragment's date field, not the view passed in, so empty text never triggers a
        // warning.
        if (!EditTextUtils.isEmpty(fragment.enterDateField)) {
            //case: not empty
            if (!hasFocus) {
                // Two-digit day and month, four-digit year, separated by hyphens, which matches
                // the text DateInputWatcher2 builds.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    //Input date must be dd-MM-yyyy format to avoid exception
                    sdf.parse(fragment.enterDateField.getText().toString().trim());
                } catch (Exception e) {
                    // Any parse failure lands here.
                    Snackbar.make(v, R.string.invalidDate, Snackbar.LENGTH_LONG).setAction(R.string.moveToIt, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Moves focus back to the field so the user can correct it.
                            fragment.enterDateField.requestFocus();
                        }
                    }).show();
                }
            }

        }
    }
}
