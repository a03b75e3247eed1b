package unnamed;

import android.widget.RadioGroup;

import com.jalvalin.agecalculator.EditFamilyMember;
import com.jalvalin.agecalculator.R;

/**
 * Keeps memberData.gender at the checked radio button: "Male" or "Female".
 */
public class GenderCheckedListener2 implements RadioGroup.OnCheckedChangeListener {
    public final EditFamilyMember activity;

    public GenderCheckedListener2(EditFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.memberData.gender = checkedId == R.id.genderMale ? "Male" : "Female";
    }
}
