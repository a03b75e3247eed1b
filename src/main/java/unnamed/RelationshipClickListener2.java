/*
 * Keeps a reference to the AddFamilyMember and takes the member and button from it exactly as the
 * base class does.
 */
package unnamed;

import com.jalvalin.agecalculator.AddFamilyMember;

/**
 * The relationship dialog of AddFamilyMember, as RelationshipClickListener.
 */
public class RelationshipClickListener2 extends RelationshipClickListener {
    public final AddFamilyMember activity;

    public RelationshipClickListener2(AddFamilyMember activity) {
        super(activity, activity.memberData, activity.relationshipButton);
        this.activity = activity;
    }
}
