package unnamed;

import android.widget.RadioGroup;

import com.jalvalin.agecalculator.AddFamilyMember;
import com.jalvalin.agecalculator.R;

/**
 * Keeps memberData.gender at the checked radio button: "Male" or "Female".
 */
public class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final AddFamilyMember activity;

    public GenderCheckedListener(AddFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.memberData.gender = checkedId == R.id.genderMale ? "Male" : "Female";
    }
}
