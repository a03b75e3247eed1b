/*
 * Gives access to the action bar's home-as-up indicator. ActionBarHelper first looks up two
 * ActionBar methods by reflection. Only if that lookup throws does it search the view tree for the
 * image next to the home view. It leaves its results in public fields, any of which may stay null.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

public class ActionBarCompat {
    /**
     * Single-entry attribute array for the theme's homeAsUpIndicator attribute.
     */
    public static final int[] homeAsUpIndicatorAttrs = { android.R.attr.homeAsUpIndicator };
    
    public static class ActionBarHelper {
    	
        public ImageView homeIconView;
        public Method setHomeAsUpIndicatorMethod;
        public Method setHomeActionContentDescriptionMethod;
        

        public ActionBarHelper(final Activity activity) {
        	
            try {
                // Prefer the ActionBar.setHomeAsUpIndicator and ActionBar.setHomeActionContentDescription methods
                setHomeAsUpIndicatorMethod = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
                setHomeActionContentDescriptionMethod = ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", int.class);
                // Both methods were found, so the view search is skipped and homeIconView stays
                // null. If only the first lookup succeeds, that Method stays set and the search
                // still runs.
                return;
            } catch (final NoSuchMethodException ignored) {
            	
            }
            // Otherwise look for the ImageView that sits next to the home view in its parent layout
            final View homeIcon = activity.findViewById(android.R.id.home);
            if (homeIcon == null) {
                return;
            }
            final ViewGroup homeIconLayout = (ViewGroup) homeIcon.getParent();
            if (homeIconLayout.getChildCount() != 2) {
                return;
            }
            final View child0 = homeIconLayout.getChildAt(0);
            final View child1 = homeIconLayout.getChildAt(1);
            final View homeIconView = child0.getId() == android.R.id.home ? child1 : child0;
            if (homeIconView instanceof ImageView) {
                this.homeIconView = (ImageView) homeIconView;
            }
        }
    }
}
