/*
 * Callback receiving both first and repeated selections of a menu item.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface MenuItemListener {
    void onItemSelected(Menu menu, MenuItem item);
    void onItemReselected(Menu menu, MenuItem item);
}
