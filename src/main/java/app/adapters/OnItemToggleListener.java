/*
 * Callback reporting that the item at a position was switched on or off.
 */
package app.adapters;

public interface OnItemToggleListener {
    void onItemToggled(int position, boolean enabled);
}
