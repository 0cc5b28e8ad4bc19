package app.adapters;

import app.tools.ToolType;

/**
 * Model for a tool shortcut: two int values and the {@link ToolType}
 * that is forwarded to the adapter's listener on tap.
 */
public final class ToolIconItem {
    public final int label;
    public final int toolType;
    public final ToolType action;

    /**
     * ToolItemClickListener forwards only action; it does not read the two ints.
     */
    public ToolIconItem(int label, int toolType, ToolType action) {
        this.label = label;
        this.toolType = toolType;
        this.action = action;
    }
}
