/*
 * Callback that receives a single selected position.
 */
package app.adapters;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
