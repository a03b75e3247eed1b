/*
 * Formats the date-of-birth field of AddFamilyMember as dd-MM-yyyy while it is typed. It adds a
 * hyphen after the day and the month, limits the text to ten characters and moves the cursor to
 * the end after each rewrite. Each setText call runs this watcher again with start 0, which
 * matches no branch, so the rewriting stops there.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvalin.agecalculator.AddFamilyMember;

public class DateInputWatcher2 implements TextWatcher {
    /**
     * The trimmed text as it was just before the latest edit, kept to restore it when an edit
     * makes the text too long.
     */
    public String previousText;
    public final AddFamilyMember activity;

    public DateInputWatcher2(AddFamilyMember activity) {
        this.activity = activity;
        this.previousText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ten characters is the full length of dd-MM-yyyy.
        if (s.toString().length() <= 10) {
            // A single character inserted at index 1 completes the day; for example "1" becomes
            // "12" and is rewritten as "12-".
            if (start == 1) {

                //Second day digit typed
                if (before == 0 && count == 1 && s.toString().length() <= 2)
                //append the separator
                {
                    this.activity.dobInput.setText(s.toString().substring(0, 2) + "-");
                    // setText does not leave the cursor at the end of the new text, so it is moved
                    // there explicitly.
                    EditTextUtils.moveCursorToEnd(this.activity.dobInput);
                }

            } else if (start == 4) {

                //Second month digit typed
                if (before == 0 && count == 1 && s.toString().length() <= 5)
                //append the separator
                {
                    // Same as the day case for the month; "12-03" becomes "12-03-".
                    this.activity.dobInput.setText(s.toString().substring(0, 5) + "-");
                    EditTextUtils.moveCursorToEnd(this.activity.dobInput);
                }

            } else if (start > 9) {
                // Keeps only the first ten characters.
                this.activity.dobInput.setText(s.toString().substring(0, 10));
                EditTextUtils.moveCursorToEnd(this.activity.dobInput);
            }
        } else {
            //Too long: restore the text from before the change
            this.activity.dobInput.setText(this.previousText);
            EditTextUtils.moveCursorToEnd(this.activity.dobInput);
        }
    }

    /**
     * Intentionally empty; the formatting is done in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
