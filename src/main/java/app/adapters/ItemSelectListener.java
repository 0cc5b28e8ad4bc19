/*
 * Callback reporting a tapped BitmapPair item and its adapter position.
 */
package app.adapters;

import app.graphics.BitmapPair;

public interface ItemSelectListener {
    void onItemClick(BitmapPair item, int position);
}
