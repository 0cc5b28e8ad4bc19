/*
 * Callback for a picked colour, receiving both the int colour and the SelectionValue it came from.
 */
package app.adapters;

public interface ColorPickListener {
    void onColorPicked(int color, SelectionValue colorValue);
}
