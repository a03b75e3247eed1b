/*
 * Binds the shared formatting to whatever field enterDateField holds at construction, so that
 * field must be set first.
 */
package unnamed;

import com.jalvalin.agecalculator.DateCalcFragment;

/**
 * Date typing in DateCalcFragment.enterDateField, formatted as DateTextWatcher does.
 */
public class FragmentDateInputWatcher extends DateTextWatcher {
    public final DateCalcFragment fragment;

    public FragmentDateInputWatcher(DateCalcFragment fragment) {
        super(fragment.enterDateField);
        this.fragment = fragment;
    }
}
