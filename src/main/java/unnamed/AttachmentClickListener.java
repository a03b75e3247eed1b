/*
 * Forwards each click to AddFamilyMember.showAttachmentPicker, passing the screen it was built
 * with; it keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.AddFamilyMember;

/**
 * Opens the picture source picker: camera, gallery, cancel.
 */
public class AttachmentClickListener implements View.OnClickListener {
    public final AddFamilyMember activity;

    public AttachmentClickListener(AddFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddFamilyMember.showAttachmentPicker(activity);
    }
}
