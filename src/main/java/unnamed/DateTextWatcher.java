/*
 * beforeTextChanged keeps the text as it was. onTextChanged then restores it, adds a dash or trims
 * it, and each rewrite moves the cursor to the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalvalin.agecalculator.EditFamilyMember;

/**
 * Formats typed input as dd-MM-yyyy by appending dashes after day and month and capping the text
 * at 10 characters, as DateInputWatcher does.
 */
public class DateTextWatcher implements TextWatcher {
    public final EditText dateInput;
    public String previousText = "";

    public DateTextWatcher(EditFamilyMember activity) {
        this(activity.dateOfBirthInput);
    }

    public DateTextWatcher(EditText dateInput) {
        this.dateInput = dateInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot used to roll back any edit that pushes the text past 10 characters.
        previousText = s.toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // E.g. typing 1, 2, 0, 5 gives "12-" and then "12-05-"; the length check skips the dash
        // when the edit is inside the text.
        String text = s.toString();
        if (text.length() > 10) {
            // Each setText here runs the watcher again with start 0, and that second pass ends in
            // the plain return.
            dateInput.setText(previousText);
        } else if ((start == 1 || start == 4) && before == 0 && count == 1 && text.length() == start + 1) {
            // The second digit of the day or the month was typed: "12" becomes "12-".
            dateInput.setText(text + "-");
        } else if (start > 9) {
            dateInput.setText(text.substring(0, 10));
        } else {
            // Ordinary typing ends here without touching the cursor.
            return;
        }
        EditTextUtils.moveCursorToEnd(dateInput);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
