/*
 * Image-load listener for the store item screen that hides the progress indicator once loading
 * ends. On success, modes 0 and 1 also clear the activity's loading state, while any other mode
 * only hides the indicator. On failure, every mode only hides the indicator.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.imageloader.ImageLoadError;
import app.imageloader.ImageLoadListener;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

public final class StoreItemLoadCallback implements ImageLoadListener {
    public final int mode;
    public final StoreItemDetailActivity activity;

    public StoreItemLoadCallback(StoreItemDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object result) {
        switch (this.mode) {
            case 0: {
                // The result must be a Drawable or the cast throws ClassCastException. Apart from
                // that check, the value is not used.
                Drawable drawable = (Drawable) result;
                StoreItemDetailActivity activity = this.activity;
                activity.progressIndicator.setVisibility(View.GONE);
                activity.setLoading(false);
                return;
            }
            case 1: {
                Drawable drawable = (Drawable) result;
                StoreItemDetailActivity activity = this.activity;
                activity.progressIndicator.setVisibility(View.GONE);
                activity.setLoading(false);
                return;
            }
            // Unlike modes 0 and 1, this case leaves the loading state unchanged.
            default: {
                Drawable drawable = (Drawable) result;
                this.activity.progressIndicator.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * On failure, setLoading is not called in any mode, so the loading flag keeps its current
     * value.
     */
    @Override
    public void onFailed(ImageLoadError error) {
        switch (this.mode) {
            case 0:
                this.activity.progressIndicator.setVisibility(View.GONE);
                return;
            case 1:
                this.activity.progressIndicator.setVisibility(View.GONE);
                return;
            default:
                this.activity.progressIndicator.setVisibility(View.GONE);
                return;
        }
    }
}
