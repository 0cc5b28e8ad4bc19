package app.adapters;

/** Called when an item is selected. */
public interface OnItemSelectedListener {
    /**
     * Receives the clicked layout position and the item stored there.
     */
    void onItemSelected(int position, ItemPosition item);
}
