package app.source;

import android.graphics.ImageDecoder;

/**
 * An [OnPartialImageListener] that lets incomplete images be decoded instead of failing.
 */
public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    /**
     * Returning true makes the decode return what was decoded so far instead of failing.
     */
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return true;
    }
}
