/*
 * Opens the per-row popup menu anchored on the clicked options view. It hands item clicks to a
 * menu listener that keeps this listener, so later steps reach the adapter and the row position
 * stored here.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.jalvalin.agecalculator.R;

public class MemberOptionsClickListener implements View.OnClickListener {
    public final FamilyMemberAdapter adapter;
    public final int position;

    public MemberOptionsClickListener(FamilyMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.getMenuInflater().inflate(R.menu.family_member_context_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new MemberMenuClickListener(this)); // listener which handles menu click events

    }
}
