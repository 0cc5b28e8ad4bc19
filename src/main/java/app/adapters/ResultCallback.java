/*
 * Callback that receives a chosen Ratio through onResult.
 */
package app.adapters;

import app.editor.tools.Ratio;

public interface ResultCallback {

   void onResult(Ratio ratio);
}
