/*
 * Each static factory returns a new ImageOptions carrying at most a scale type, so no options
 * object is shared.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Options for an ImageLoadRequest; a later option's scale type replaces an earlier one.
 */
public class ImageOptions {
    public ImageView.ScaleType scaleType;

    public static ImageOptions options() {
        return new ImageOptions();
    }

    /**
     * With false the scale type stays null, which apply treats as no change.
     */
    public static ImageOptions centerCrop(boolean centerCrop) {
        ImageOptions options = options();
        if (centerCrop) {
            options.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        return options;
    }

    public static ImageOptions centerCropTransform() {
        return centerCrop(true);
    }

    /**
     * Always sets its type, unlike centerCrop.
     */
    public static ImageOptions fitCenter() {
        ImageOptions options = options();
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        return options;
    }

    /**
     * ImageLoader keeps no disk cache, it decodes from the source each time, so every strategy
     * gives the plain options.
     */
    public static ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return options();
    }
}
