package app.adapters;

/**
 * Single color entry in the palette row; {@code color} holds the parsed
 * color int.
 */
public final class ColorItem2 {
    /**
     * An ARGB color int as returned by Color.parseColor.
     */
    public int color;
}
