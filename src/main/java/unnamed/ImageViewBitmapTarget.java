/*
 * Shows a loaded resource in the wrapped ImageView. showResource expects a Bitmap; any other
 * object makes the cast throw ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends BaseImageTarget {
    public ImageViewBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void showResource(Object object) {
        Bitmap bitmap = (Bitmap)object;
        ((ImageView)this.view).setImageBitmap(bitmap);
    }
}
