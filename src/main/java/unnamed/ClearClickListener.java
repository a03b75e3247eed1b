/*
 * Like CalcClickListener, one class serves both calculators: the constructor sets one target and
 * leaves the other null, and onClick branches on that. Both branches only set text, so clearing an
 * already empty screen changes nothing.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.AgeCalcFragment;
import com.jalvalin.agecalculator.DateCalcActivity;

/**
 * Clear of the age calculator (dates reset, results emptied) or of the date calculator (fields
 * and result emptied).
 */
public class ClearClickListener implements View.OnClickListener {
    public final AgeCalcFragment fragment;
    public final DateCalcActivity activity;

    public ClearClickListener(AgeCalcFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ClearClickListener(DateCalcActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            // The dates go back through the page's own reset rather than to empty text, unlike the
            // date calculator's date field.
            AgeCalcFragment.resetFragmentDates(fragment);
            fragment.yearsValue.setText("");
            fragment.monthsValue.setText("");
            fragment.daysValue.setText("");
        } else {
            activity.enterDateField.setText("");
            activity.daysField.setText("");
            activity.monthsField.setText("");
            activity.yearsField.setText("");
            activity.newDateView.setText("");
        }
    }
}
