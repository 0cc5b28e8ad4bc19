package app.graphics;

import android.graphics.Bitmap;

/**
 * A splash shape for the square tool (editor part): the mask whose opaque pixels show the effect
 * image, and the frame drawn over it. Both have the same size.
 */
public class BitmapPair {
    public Bitmap mask;
    public Bitmap frame;

    public BitmapPair(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
    }

    public int getWidth() {
        return mask != null ? mask.getWidth() : frame != null ? frame.getWidth() : 0;
    }

    public int getHeight() {
        return mask != null ? mask.getHeight() : frame != null ? frame.getHeight() : 0;
    }

    /** Frees both bitmaps; the pair is empty afterwards. */
    public void release() {
        if (mask != null && !mask.isRecycled()) mask.recycle();
        if (frame != null && !frame.isRecycled()) frame.recycle();
        mask = null;
        frame = null;
    }
}
