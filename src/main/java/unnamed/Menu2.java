package unnamed;

import android.view.Menu;

/**
 * The menu whose items MenuItemListener hears of.
 */
public interface Menu2 extends Menu {
}
