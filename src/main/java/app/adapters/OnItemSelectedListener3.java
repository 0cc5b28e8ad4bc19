/*
 * Callback interface whose single method receives the chosen item's index.
 */
package app.adapters;

public interface OnItemSelectedListener3 {
    void onItemSelected(int index);
}
