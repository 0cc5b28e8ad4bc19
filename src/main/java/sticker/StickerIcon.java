package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the handling sticker. Gravity: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon extends StickerLayer {
    public static final float DEFAULT_RADIUS = 30f;
    public final int gravity;
    public final String tag;
    public StickerIconEvent iconEvent;
    public float radius = DEFAULT_RADIUS;
    public float x;
    public float y;

    public StickerIcon(Drawable drawable, int gravity, String tag) {
        super(drawable);
        this.gravity = gravity;
        this.tag = tag;
    }

    /** Draws the handle centred on (x, y), scaled to the handle's diameter. */
    public void drawAt(Canvas canvas) {
        if (drawable == null) return;
        int r = (int) radius;
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }

    public boolean hit(float px, float py) {
        float dx = px - x, dy = py - y;
        return dx * dx + dy * dy <= radius * radius * 1.5f;
    }
}
