/*
 * Holds one color as an int for a swatch entry, read by ColorViewHolder on tap.
 */
package app.adapters;

public final class ColorItem {
    public int color;
}
