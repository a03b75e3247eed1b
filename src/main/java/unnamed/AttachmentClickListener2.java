/*
 * Forwards each click to EditFamilyMember.showAttachmentPicker, passing the screen it was built
 * with; it is the edit-screen counterpart of AttachmentClickListener.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.EditFamilyMember;

/**
 * Opens the picture source picker: camera, gallery, cancel.
 */
public class AttachmentClickListener2 implements View.OnClickListener {
    public final EditFamilyMember activity;

    public AttachmentClickListener2(EditFamilyMember activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditFamilyMember.showAttachmentPicker(activity);
    }
}
