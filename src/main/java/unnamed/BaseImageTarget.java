/*
 * Subclasses decide how a loaded resource shows in the view given at construction.
 */
package unnamed;

import android.view.View;

/**
 * Where a loaded resource is shown.
 */
public abstract class BaseImageTarget {
    public final View view;

    public BaseImageTarget(View view) {
        this.view = view;
    }

    public abstract void showResource(Object resource);
}
