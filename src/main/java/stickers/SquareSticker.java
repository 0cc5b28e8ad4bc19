package stickers;

import android.graphics.Bitmap;

/**
 * A mask-and-frame sticker of the square/sketch views: the mask's alpha says where the effect image
 * shows, the frame is drawn over it. release() frees both bitmaps.
 */
public final class SquareSticker {
    public Bitmap mask;
    public Bitmap frame;

    public SquareSticker(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
    }

    public void release() {
        if (mask != null && !mask.isRecycled()) mask.recycle();
        if (frame != null && !frame.isRecycled()) frame.recycle();
        mask = null;
        frame = null;
    }
}
