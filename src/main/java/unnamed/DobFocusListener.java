/*
 * Binds the shared date check to whatever field dobInput holds at construction, so that field must
 * be set first.
 */
package unnamed;

import com.jalvalin.agecalculator.AgeCalcFragment;

/**
 * Date check of AgeCalcFragment.dobInput, as DateFocusListener does.
 */
public class DobFocusListener extends DateFocusListener {
    public final AgeCalcFragment fragment;

    public DobFocusListener(AgeCalcFragment fragment) {
        super(fragment.dobInput);
        this.fragment = fragment;
    }
}
