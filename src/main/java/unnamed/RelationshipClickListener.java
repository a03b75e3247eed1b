/*
 * Fills an item dialog from the relationship-type table and writes the pick into a shared
 * FamilyMember and a Button. The cursor is read fully into two parallel arrays and closed before
 * the dialog opens, so the dialog's callback only indexes those arrays by the chosen position.
 * Each click queries the table again, so rows added since the last click appear.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.jalvalin.agecalculator.DataProvider;
import com.jalvalin.agecalculator.EditFamilyMember;
import com.jalvalin.agecalculator.R;

/**
 * Lists the relationship types in a dialog; a pick sets the member's relationship to the row's _id
 * and the button's text to its name.
 */
public class RelationshipClickListener implements View.OnClickListener {
    public final Context context;
    public final FamilyMember member;
    public final Button button;

    /**
     * The member and button are read from the activity's fields once, here, so they must already
     * be set. A later reassignment of those fields is not seen by this listener.
     */
    public RelationshipClickListener(EditFamilyMember activity) {
        this(activity, activity.memberData, activity.relationshipButton);
    }

    public RelationshipClickListener(Context context, FamilyMember member, Button button) {
        this.context = context;
        this.member = member;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Sorting by _id sets the dialog's item order. With ids 1 to 13 seeded, item 0 is id 1,
        // item 1 is id 2, and so on.
        Cursor cursor = context.getContentResolver().query(DataProvider.relationshipTypeUri,
                new String[]{"_id", "relationshiptype"}, null, null, "_id");
        // Both arrays are sized from the row count and filled at the cursor's position, so index i
        // in each refers to the same row. An empty table gives an empty dialog.
        final int[] ids = new int[cursor.getCount()];
        final String[] names = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            ids[cursor.getPosition()] = cursor.getInt(0);
            names[cursor.getPosition()] = cursor.getString(1);
        }
        cursor.close();
        new AlertDialog.Builder(context)
                .setTitle(R.string.relationship)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index, which is also the row position, so ids[which]
                        // is that row's _id and names[which] is its label.
                        member.relationship = ids[which];
                        button.setText(names[which]);
                    }
                })
                .show();
    }
}
