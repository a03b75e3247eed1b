/*
 * Binds the shared formatting to whatever field dobInput holds at construction, so that field must
 * be set first.
 */
package unnamed;

import com.jalvalin.agecalculator.AgeCalcFragment;

/**
 * Date typing in AgeCalcFragment.dobInput, formatted as DateTextWatcher does.
 */
public class DobInputTextWatcher extends DateTextWatcher {
    public final AgeCalcFragment fragment;

    public DobInputTextWatcher(AgeCalcFragment fragment) {
        super(fragment.dobInput);
        this.fragment = fragment;
    }
}
