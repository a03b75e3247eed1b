/*
 * Writes into whatever object memberData holds at construction; if memberData is later replaced,
 * the new object is not seen.
 */
package unnamed;

import com.jalvalin.agecalculator.EditFamilyMember;

/**
 * The gender choice of EditFamilyMember, as GenderCheckedListener.
 */
public class GenderCheckedListener2 extends GenderCheckedListener {
    public final EditFamilyMember activity;

    public GenderCheckedListener2(EditFamilyMember activity) {
        super(activity.memberData);
        this.activity = activity;
    }
}
