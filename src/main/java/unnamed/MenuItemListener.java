package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {
    /**
     * Both callbacks receive the menu, so one listener can serve several menus.
     */
    void onItemSelected(Menu2 menu, MenuItem item);
    void onItemReselected(Menu2 menu, MenuItem item);
}
