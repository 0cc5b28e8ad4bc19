package app.editor.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.loading.ImageLoadListener;
import app.loading.errors.ImageLoadError;

/**
 * Listener for ComparisonFragment image loads; on success the container is shown and the Lottie
 * view hidden.
 */
public final class ImageLoadCallback implements ImageLoadListener {
    public final int mode;
    public final ComparisonFragment holder;

    public ImageLoadCallback(ComparisonFragment holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    private final void handleLoadError(ImageLoadError error) {
    }

    private final void handleLoadFailure(ImageLoadError error) {
    }

    @Override
    public void onLoaded(Object object) {
        // Both modes act the same on success. The cast throws ClassCastException if the loaded
        // object is not a Drawable.
        switch (mode) {
            case 0: {
                Drawable drawable = (Drawable) object;
                ComparisonFragment owner = holder;
                owner.container.setVisibility(View.VISIBLE);
                owner.lottieView.setVisibility(View.GONE);
                break;
            }
            default: {
                Drawable drawable = (Drawable) object;
                ComparisonFragment owner = holder;
                owner.container.setVisibility(View.VISIBLE);
                owner.lottieView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onFailed(ImageLoadError throwable) {
        // Neither failure path changes visibility, so the loading animation stays as it was.
        switch (mode) {
            case 0: {
                handleLoadFailure(throwable);
                break;
            }
            default: {
                handleLoadError(throwable);
            }
        }
    }
}
