package app.graphics;

import android.graphics.Bitmap;

/**
 * A mask and its frame, as the square/splash shapes come: the mask's alpha says where the effect
 * shows, the frame is drawn over it. (The one class for the BitmapPair names the tree imports from
 * app.frames, app.touch, app.model and masks.)
 */
public final class BitmapPair {
    public final Bitmap mask;
    public final Bitmap frame;

    public BitmapPair(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
    }
}
