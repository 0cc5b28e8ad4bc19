/*
 * Single-method callback through which a selector reports the chosen ToolType.
 */
package app.adapters;

import app.tools.ToolType;

public interface OnSelectListener{
    void onSelected(ToolType type);
}
