/*
 * Keeps the family members page and, on each click, starts the add-member screen from its host, so
 * the page must be attached when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvalin.agecalculator.AddFamilyMember;
import com.jalvalin.agecalculator.FamilyMembersFragment;

/**
 * The add button of the family members list opens AddFamilyMember.
 */
public class AddMemberClickListener implements View.OnClickListener {
    public final FamilyMembersFragment fragment;

    public AddMemberClickListener(FamilyMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AddFamilyMember.class));
    }
}
