package unnamed;

import android.content.DialogInterface;

/**
 * Closes the delete dialog without deleting. The constructor argument is not used.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MemberMenuClickListener menuListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also dismisses the dialog.
        dialog.cancel();
    }

}
