/*
 * Describes one collage background choice: a color, a resource id or a drawable.
 */
package app.adapters;

import android.graphics.drawable.Drawable;

public final class BackgroundOption {
    public Drawable drawable;
    public int colorValue;
    public boolean isColor;
    public boolean isDefault;
    public boolean isDrawable;

    /**
     * isColor stays false and drawable stays null, so BackgroundColorHolder treats the value as a
     * resource id.
     */
    public BackgroundOption(int i) {
        this.colorValue = i;
    }

    /**
     * The second argument is ignored; this form marks the value as a color.
     */
    public BackgroundOption(int i, int unused) {
        this.colorValue = i;
        this.isColor = true;
    }

    public BackgroundOption() {
    }
}
