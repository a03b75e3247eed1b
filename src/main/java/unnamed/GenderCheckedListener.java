/*
 * Writes the choice straight into a FamilyMember shared with the screen, so the screen sees the
 * choice through that object.
 */
package unnamed;

import android.widget.RadioGroup;

import com.jalvalin.agecalculator.AddFamilyMember;
import com.jalvalin.agecalculator.R;

/**
 * Keeps the member's gender at the checked radio button: "Male" or "Female".
 */
public class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMember member;

    public GenderCheckedListener(AddFamilyMember activity) {
        this(activity.memberData);
    }

    public GenderCheckedListener(FamilyMember member) {
        this.member = member;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than genderMale counts as Female, including -1 when the group is cleared.
        member.gender = checkedId == R.id.genderMale ? "Male" : "Female";
    }
}
