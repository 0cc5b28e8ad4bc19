package app.imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener seen through the app's two calls: the loaded image, or the failure.
 * Neither consumes the event, so Glide still sets the image into its target.
 */
public interface ImageLoadListener extends RequestListener<Drawable> {
    void onLoaded(Object result);

    void onFailed(ImageLoadError error);

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onFailed(new ImageLoadError(e));
        return false;
    }
}
