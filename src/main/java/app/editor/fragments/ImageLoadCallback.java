/*
 * Reacts to a Glide image load for ComparisonFragment. Once a drawable is ready it shows the
 * container and hides the Lottie loading view, whatever the mode. On failure the mode only chooses
 * between two private handlers with empty bodies, so the views stay as they were.
 */
package app.editor.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final int mode;
    public final ComparisonFragment holder;

    public ImageLoadCallback(ComparisonFragment holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    private final void handleLoadError(GlideException error) {
    }

    private final void handleLoadFailure(GlideException error) {
    }

    @Override
    public boolean onResourceReady(Drawable object, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Both branches do the same, so mode changes nothing here; it matters only on failure.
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
        // false: Glide still puts the image into the view.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException throwable, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (mode) {
            case 0: {
                handleLoadFailure(throwable);
                break;
            }
            default: {
                handleLoadError(throwable);
            }
        }
        // Returning false lets Glide go on with its own failure handling, such as an error
        // placeholder set on the request.
        return false;
    }
}
