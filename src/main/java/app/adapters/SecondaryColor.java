/*
 * Mutable holder for one packed color int used by swatch taps.
 */
package app.adapters;

public final class SecondaryColor {
    public int color;
}
