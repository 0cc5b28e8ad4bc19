package app.puzzle;

import android.graphics.drawable.BitmapDrawable;

/**
 * One collage photo: the drawable shown in its piece and the drawable it came from (before a
 * filter or crop), kept index-aligned with the puzzle pieces.
 */
public class PieceBitmapEntry {
    public BitmapDrawable drawable;
    public BitmapDrawable path;

    public PieceBitmapEntry(BitmapDrawable drawable, BitmapDrawable path) {
        this.drawable = drawable;
        this.path = path;
    }
}
