/*
 * Single-method listener that receives an AdjustState through onItemSelected.
 */
package app.touch;

import app.adapters.AdjustState;

public interface ObjectCallback {

    void onItemSelected(AdjustState adjustState);

}
