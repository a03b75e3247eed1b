/*
 * Keeps the context for the requests it makes. load(int) sets the model to a drawable id, which
 * into then shows through setImageResource.
 */
package unnamed;

import android.content.Context;

public class ImageRequestManager {
    public final Context context;

    public ImageRequestManager(Context context) {
        this.context = context;
    }

    public ImageLoadRequest load(int drawable) {
        ImageLoadRequest request = asBitmap();
        request.model = drawable;
        request.isModelSet = true;
        return request;
    }

    /**
     * A request without a model: the caller sets model and isModelSet.
     */
    public ImageLoadRequest asBitmap() {
        return new ImageLoadRequest(context);
    }
}
