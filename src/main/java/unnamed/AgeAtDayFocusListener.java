/*
 * Binds the shared date check to whatever field ageAtDayInput holds at construction, so that field
 * must be set first.
 */
package unnamed;

import com.jalvalin.agecalculator.AgeCalcFragment;

/**
 * Date check of AgeCalcFragment.ageAtDayInput, as DateFocusListener does.
 */
public class AgeAtDayFocusListener extends DateFocusListener {
    public final AgeCalcFragment fragment;

    public AgeAtDayFocusListener(AgeCalcFragment fragment) {
        super(fragment.ageAtDayInput);
        this.fragment = fragment;
    }
}
