/*
 * Glide listener for a StorePreviewAdapter row: once the image is ready, it shows the row's title,
 * set to the model's code, and hides the loading animation.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.caltetix.photo.editor.model.StorePreviewItemModel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreviewLoadListener implements RequestListener<Drawable> {
    public final StorePreviewHolder holder;
    public final StorePreviewItemModel model;
    public final StorePreviewAdapter owner;

    public PreviewLoadListener(final StorePreviewAdapter owner, final StorePreviewHolder holder, final StorePreviewItemModel model) {
        this.owner = owner;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.title.setVisibility(View.VISIBLE);
        final String code = this.model.getCode();
        this.holder.title.setText((CharSequence)code);
        this.holder.animation.setVisibility(View.GONE);
        // Returning false lets Glide still deliver the drawable to its target; on failure the
        // title and animation are left as they were.
        return false;
    }

    @Override
    public final boolean onLoadFailed(final GlideException glideError, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
