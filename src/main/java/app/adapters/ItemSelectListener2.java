/*
 * Callback that receives the Ratio the user chose.
 */
package app.adapters;

import app.editor.tools.Ratio;

public interface ItemSelectListener2 {
    void onItemChosen(Ratio itemSize);
}
