/*
 * Gives the base sticker a drawable to draw, sized by the drawable's intrinsic size, so the base
 * class's mapped bounds and hit test follow whichever drawable is set now. With no drawable the
 * sticker draws nothing, measures 0 by 0 and reports alpha 255.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A sticker that draws a drawable at its intrinsic size. */
public class StickerLayer extends StickerView2 {
    public Drawable drawable;
    public boolean highlighted;
    private final Rect realBounds;

    public StickerLayer(Drawable drawable) {
        this.drawable = drawable;
        // drawable must be assigned first, since getWidth and getHeight read it.
        this.realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) return;
        canvas.save();
        // Drawing at (0, 0) to (width, height) through the sticker's matrix puts it at its place,
        // scale and rotation; save and restore keep that matrix out of later drawing on the
        // canvas.
        canvas.concat(matrix);
        // Bounds are refreshed on each draw because setDrawable can swap in a drawable of another
        // size.
        realBounds.set(0, 0, getWidth(), getHeight());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Intrinsic size is -1 for drawables that have none; max clamps that to 0.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public StickerView2 setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public StickerView2 setAlpha(int alpha) {
        if (drawable != null) drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        return drawable == null ? 255 : drawable.getAlpha();
    }

    @Override
    public void clearDrawable() {
        drawable = null;
    }
}
