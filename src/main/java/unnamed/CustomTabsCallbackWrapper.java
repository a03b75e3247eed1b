package unnamed;

import android.os.IBinder;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Identity comes from the wrapped IBinder, so two wrappers around the same binder behave as equal
 * map and set keys.
 */
public class CustomTabsCallbackWrapper {
    public final ICustomTabsCallback callback;

    /**
     * Create a new wrapper wrapping callback
     * @param callback The callback to be wrapped
     */
    public CustomTabsCallbackWrapper(ICustomTabsCallback callback) {
        this.callback = callback;
    }

    public IBinder getBinder() {
        return callback.asBinder();
    }

    /**
     * Returns true only if o is a CustomTabsCallbackWrapper and wraps the same IBinder
     * @param o object to test equality with
     * @return true if equal
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CustomTabsCallbackWrapper))
            return false;
        else
            return ((CustomTabsCallbackWrapper) o).getBinder().equals(callback.asBinder());
    }

    /**
     * Returns the hashcode for wrapped IBinder.
     * @return the hashcode of the wrapped IBinder
     */
    @Override
    public int hashCode() {
        // Uses the same binder as equals, keeping hashCode consistent with it.
        return getBinder().hashCode();
    }
}
