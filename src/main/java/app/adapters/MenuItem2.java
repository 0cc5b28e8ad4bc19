/*
 * Immutable home tool grid entry holding string and drawable resource ids plus its ToolType
 * category.
 */
package app.adapters;

import app.tools.ToolType;

public final class MenuItem2 {
    public final int iconRes;
    public final int titleRes;
    public final ToolType category;

    public MenuItem2(int titleRes, int iconRes, ToolType category) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.category = category;
    }
}
