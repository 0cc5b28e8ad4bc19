/*
 * Mutable holder for one packed color int used by swatch taps.
 */
package app.adapters;

public final class PrimaryColor {
    public int color;
}
