/*
 * Serializable holder for a shadow's blur radius, x and y offsets and colour, which TextSticker
 * hands to setShadowLayer.
 */
package app.sticker;

import java.io.Serializable;

public final class Shadow implements Serializable {

    public final int radius;
    public final int dx;
    public final int dy;
    public final int color;

    public Shadow(int radius, int dx, int dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}
