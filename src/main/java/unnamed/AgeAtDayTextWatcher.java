/*
 * Binds the shared formatting to whatever field ageAtDayInput holds at construction, so that field
 * must be set first.
 */
package unnamed;

import com.jalvalin.agecalculator.AgeCalcFragment;

/**
 * Date typing in AgeCalcFragment.ageAtDayInput, formatted as DateTextWatcher does.
 */
public class AgeAtDayTextWatcher extends DateTextWatcher {
    public final AgeCalcFragment fragment;

    public AgeAtDayTextWatcher(AgeCalcFragment fragment) {
        super(fragment.ageAtDayInput);
        this.fragment = fragment;
    }
}
