/*
 * Pairs a ToolType with an id and a title resource; the constructor takes titleRes before id. Only
 * enabled2 can change after construction.
 */
package app.adapters;

import app.tools.ToolType;

public final class ToolItem {
    public final int id;
    public final int titleRes;
    public final ToolType tool;
    public boolean enabled2;

    public ToolItem(int titleRes, int id, ToolType toolType, boolean enabled) {
        this.id = id;
        this.titleRes = titleRes;
        this.tool = toolType;
        this.enabled2 = enabled;
    }
}
