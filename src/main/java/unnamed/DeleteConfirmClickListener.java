/*
 * Deletes the family member behind a list row once the user confirms. It removes the member first
 * from the provider by id and then from the adapter's list, and reports the outcome with a toast.
 * It reaches the adapter, the list and the row position through the menu listener's options
 * listener.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvalin.agecalculator.DataProvider;
import com.jalvalin.agecalculator.R;

public class DeleteConfirmClickListener implements DialogInterface.OnClickListener{
    public final MemberMenuClickListener menuListener;

    public DeleteConfirmClickListener(MemberMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        try {
            ContentResolver contentResolver = menuListener.optionsListener.adapter.context.getContentResolver();
            // The id goes in as a selection argument matched by the "?" placeholder, not pasted
            // into the where text.
            contentResolver.delete(
                    DataProvider.familyMembersUri,
                    "_id = ? ",
                    new String[]{"" + menuListener.optionsListener.adapter.families.get(menuListener.optionsListener.position).id});

            // The list change, refresh, toast and ad step run only if the delete call returns
            // without throwing. Any exception skips them all and shows the failure toast instead.
            menuListener.optionsListener.adapter.families.remove(menuListener.optionsListener.position);
            menuListener.optionsListener.adapter.notifyDataSetChanged();

            Toast.makeText(menuListener.optionsListener.adapter.context, menuListener.optionsListener.adapter.context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();

            FamilyMemberAdapter.showInterstitialAd(menuListener.optionsListener.adapter);


        } catch (Exception ex) {
            Toast.makeText(menuListener.optionsListener.adapter.context, menuListener.optionsListener.adapter.context.getResources()
                    .getString(R.string.problemToDelete), Toast.LENGTH_SHORT).show();

        }

    }

}
