/*
 * Callback receiving the ToolType chosen when a mode item is tapped.
 */
package app.adapters;

import app.tools.ToolType;

public interface OnModeChangeListener {
    void onModeSelected(ToolType mode);
}
