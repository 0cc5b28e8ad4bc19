package app.adapters;

/**
 * Callback fired when the user picks a swatch in {@link ColorPaletteAdapter}.
 * Receives the selected color item and its adapter position.
 */
public interface ColorSelectListener {
    /**
     * position is the adapter position at the moment of the tap.
     */
    void onColorSelected(ColorItem2 item, int position);
}
