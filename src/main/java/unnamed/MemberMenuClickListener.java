/*
 * Handles the row's popup menu. Edit opens the edit screen with the member id as a string extra
 * under "memberid". Delete asks for confirmation in a dialog whose yes button runs the delete
 * listener and whose no button cancels. It returns true for those two items and false for any
 * other, leaving that item to other handlers.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvalin.agecalculator.EditFamilyMember;
import com.jalvalin.agecalculator.R;

public class MemberMenuClickListener implements PopupMenu.OnMenuItemClickListener{
    public final MemberOptionsClickListener optionsListener;

    public MemberMenuClickListener(MemberOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.editfamilyMember) {
            Intent intent = new Intent(optionsListener.adapter.context, EditFamilyMember.class);
            intent.putExtra("memberid", String.valueOf(
                    optionsListener.adapter.families.get(optionsListener.position).id));
            optionsListener.adapter.context.startActivity(intent);


            return true;
        } else if (itemId == R.id.delete) {


            AlertDialog.Builder builder = new AlertDialog.Builder(optionsListener.adapter.context);
            String areYouSureToDelete = optionsListener.adapter.context.getString(R.string.areYouSureToDelete);

            // The prompt appends the member's name in parentheses. Because the dialog is
            // cancelable, back or an outside tap also closes it and deletes nothing.
            builder.setMessage(
                    areYouSureToDelete + " (" + optionsListener.adapter.families.get(optionsListener.position).name + ") ?")
                    .setTitle(R.string.delete).setCancelable(true)
                    .setPositiveButton(R.string.yesPrmpt,
                            new DeleteConfirmClickListener(this))
                    .setNegativeButton(R.string.noPrmpt,
                            new CancelClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();

            return true;
        }

        return false;
    }





}
