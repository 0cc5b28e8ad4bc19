/*
 * Small holder that wraps a caller-supplied Bitmap array and writes one result into its first
 * slot.
 */
package app.listeners;

import android.graphics.Bitmap;

public final class BitmapSlotHolder {
    public final int mode;
    public final Bitmap[] slots;

    public BitmapSlotHolder(Bitmap[] bitmaps, int mode) {
        this.mode = mode;
        // Keeps the caller's array reference, so a later setBitmap is visible to whoever still
        // holds that array.
        this.slots = bitmaps;
    }

    /**
     * Overwrites index 0 only; the array must have at least one element, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setBitmap(Bitmap bitmap) {
        slots[0] = bitmap;
    }
}
