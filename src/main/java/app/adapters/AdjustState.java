package app.adapters;

import android.graphics.drawable.Drawable;

/**
 * One adjust control of the editor menu (brightness, contrast, ...): its label and icon, the range
 * it may take and its current value. EditorMenuAdapter lists them; the dial and the seek-bar
 * callbacks read the range and write the value.
 */
public final class AdjustState {
    public final String name;
    public final Drawable icon;
    public final float minValue;
    public float value;
    public final float maxValue;

    public AdjustState(String name, Drawable icon, float minValue, float value, float maxValue) {
        this.name = name;
        this.icon = icon;
        this.minValue = minValue;
        this.value = value;
        this.maxValue = maxValue;
    }
}
