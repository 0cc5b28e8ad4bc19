package app.adapters;

import app.tools.ToolType;

/**
 * Tool entry of the same shape as {@link ToolIconItem}: two int values and
 * the {@link ToolType} it stands for.
 */
public final class ToolBadgeItem {
    public final int label;
    public final int toolType;
    public final ToolType action;

    /**
     * Holds the same three fields as ToolIconItem, which only its action drives on tap.
     */
    public ToolBadgeItem(int label, int toolType, ToolType action) {
        this.label = label;
        this.toolType = toolType;
        this.action = action;
    }
}
