/*
 * Builds a new Bundle holding one string pair, as the npa extra needs.
 */
package unnamed;

import android.os.Bundle;

public class ParamUtils {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
