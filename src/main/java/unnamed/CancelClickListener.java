package unnamed;

import android.content.DialogInterface;

import com.jalvalin.agecalculator.AddFamilyMember;
import com.jalvalin.agecalculator.EditFamilyMember;

/**
 * Closes the delete dialog without deleting, or the picture source picker without a pick. The
 * constructor argument is not used.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MemberMenuClickListener menuListener) {

    }

    public CancelClickListener(AddFamilyMember activity) {
    }

    public CancelClickListener(EditFamilyMember activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also dismisses the dialog.
        dialog.cancel();
    }

}
