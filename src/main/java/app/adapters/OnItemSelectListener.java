/*
 * Callback that receives the position of a selected item as an int.
 */
package app.adapters;

public interface OnItemSelectListener {
    void onSelect(int position);
}
