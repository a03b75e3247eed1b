/*
 * Turns the choice made in the add-member screen's picture source dialog into a camera capture, a
 * permission request or a gallery pick.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.jalvalin.agecalculator.AddFamilyMember;

/**
 * Item 0 of the picture source picker captures with the camera, item 1 picks from the gallery,
 * asking for the storage permission first when it is missing.
 */
public class AttachmentItemListener implements DialogInterface.OnClickListener {
    public final AddFamilyMember activity;

    public AttachmentItemListener(AddFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            AddFamilyMember.checkPermissionsAndCapture(activity);
        } else if (!DataUtils.hasStoragePermission(activity)) {
            AddFamilyMember.requestStoragePermission(activity, AddFamilyMember.getGalleryRequestCode());
        } else {
            // The picked image comes back to the activity's onActivityResult under that code.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    AddFamilyMember.getGalleryRequestCode());
        }
    }
}
