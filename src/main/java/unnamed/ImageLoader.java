/*
 * Each call to with makes a new manager, so nothing is shared or cached between calls.
 */
package unnamed;

import android.content.Context;

/**
 * Entry to image loading: ImageLoader.with(context).load(drawable).into(imageView).
 */
public class ImageLoader {

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }
}
