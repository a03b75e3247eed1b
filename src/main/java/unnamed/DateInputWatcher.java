/*
 * Keeps a date field in NN-NN-NNNN shape while the user types. Dashes are added after the second
 * and fifth characters, and text is cut to ten characters. Longer text is swapped for the text
 * from before the change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvalin.agecalculator.DateCalcActivity;

public class DateInputWatcher implements TextWatcher {

	public final DateCalcActivity activity;
	public String previousText;

	public DateInputWatcher(DateCalcActivity activity){
		this.activity = activity;
		previousText = "" ;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString().trim();

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {		    	
		if(s.toString().length() <= 10) {
			// One character inserted at index 1 means exactly two characters are present. For
			// example, typing "1" then "2" gives "12", which becomes "12-" with the cursor after
			// the dash.
			if(start==1 && before == 0 && count ==1){
				if(s.toString().length() <= 2){
					activity.enterDateField.setText(s.toString().substring(0,2) + "-");
					EditTextUtils.moveCursorToEnd(activity.enterDateField);
				}
			}else if(start==4 && before == 0 && count ==1){
				if(s.toString().length() <= 5){
					activity.enterDateField.setText(s.toString().substring(0,5) + "-");
					EditTextUtils.moveCursorToEnd(activity.enterDateField);
				}
			}else if(start>9){
				activity.enterDateField.setText(s.toString().substring(0,10));
				EditTextUtils.moveCursorToEnd(activity.enterDateField);
			}
		}else{
			// Past ten characters, the trimmed text saved in beforeTextChanged is restored.
			activity.enterDateField.setText(previousText);
			EditTextUtils.moveCursorToEnd(activity.enterDateField);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
