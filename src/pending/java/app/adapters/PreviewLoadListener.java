package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.caltetix.photo.editor.model.StorePreviewItemModel;

import app.errors.ImageLoadError;
import app.loading.ImageLoadListener;

/**
 * On a successful load it shows the model code as the title and hides the loading animation. A
 * failed load changes nothing, so the animation keeps showing.
 */
public final class PreviewLoadListener implements ImageLoadListener {
    public final StorePreviewHolder holder;
    public final StorePreviewItemModel model;
    public final StorePreviewAdapter owner;

    public PreviewLoadListener(final StorePreviewAdapter owner, final StorePreviewHolder holder, final StorePreviewItemModel model) {
        this.owner = owner;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onLoaded(final Object o) {
        final Drawable drawable = (Drawable)o;
        // The title shows only after the image has arrived.
        this.holder.title.setVisibility(View.VISIBLE);
        final String code = this.model.getCode();
        this.holder.title.setText((CharSequence)code);
        this.holder.animation.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(final ImageLoadError glideError) {
    }
}
