package app.adapters;

import app.imageload.ImageLoadListener;
import app.imageload.errors.ImageLoadError;

/**
 * Listener that ignores both success and failure, so a load given this listener reports nothing.
 */
public final class DrawableLoadCallback implements ImageLoadListener {
    public DrawableLoadCallback(){}

    @Override
    public void onResourceReady(Object drawable) {

    }
    @Override
    public void onLoadFailed(ImageLoadError imageLoadError) {

    }
}
