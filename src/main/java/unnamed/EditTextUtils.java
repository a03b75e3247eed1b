/*
 * Two static helpers on an EditText's current text, used by the date listeners and calculators.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * Whitespace-only text counts as empty.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static void moveCursorToEnd(EditText editText) {
        // The length of the text is the position after its last character.
        editText.setSelection(editText.getText().length());
    }
}
