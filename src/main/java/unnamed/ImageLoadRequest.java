/*
 * ImageRequestManager creates it, apply sets an optional scale type, and into loads the model on
 * the calling thread. Any other model, including null after clear, hands a null bitmap to
 * ImageViewBitmapTarget.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Loads its model into an ImageView: a drawable id as it is; a File or a content Uri decoded to
 * a Bitmap, which ImageViewBitmapTarget shows (none when it cannot be read).
 */
public class ImageLoadRequest implements Request {
    public final Context context;
    public Object model;
    public boolean isModelSet;
    public ImageView.ScaleType scaleType;

    public ImageLoadRequest(Context context) {
        this.context = context;
    }

    public ImageLoadRequest apply(ImageOptions options) {
        // A null scale type keeps the earlier one, so centerCrop(false) changes nothing.
        if (options.scaleType != null) {
            scaleType = options.scaleType;
        }
        return this;
    }

    public void into(ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Bitmap bitmap = null;
        if (model instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) model).getAbsolutePath());
        } else if (model instanceof Uri) {
            // The stream is closed even on failure; a missing file or denied access leaves bitmap
            // null.
            try (InputStream in = context.getContentResolver().openInputStream((Uri) model)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // unreadable: nothing is shown
            }
        }
        // decodeFile also gives null for a File it cannot read, so both paths end here.
        new ImageViewBitmapTarget(view).showResource(bitmap);
    }

    /**
     * Forgets the model, so the request loads nothing until it is given another.
     */
    @Override
    public void clear() {
        model = null;
        isModelSet = false;
    }
}
