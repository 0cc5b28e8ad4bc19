/*
 * Glide request listener that leaves both outcomes to Glide: returning false from onResourceReady
 * and onLoadFailed lets Glide set the drawable or the error placeholder on the target itself.
 */
package app.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadCallback implements RequestListener<Drawable> {
    public DrawableLoadCallback(){}

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
    @Override
    public boolean onLoadFailed(GlideException imageLoadError, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
