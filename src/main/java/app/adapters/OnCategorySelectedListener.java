/*
 * Single-method callback taking a ToolType; EditorMenuAdapter's home grid constructor stores one.
 */
package app.adapters;

import app.tools.ToolType;

public interface OnCategorySelectedListener {
    void onCategorySelected(ToolType category);
}
