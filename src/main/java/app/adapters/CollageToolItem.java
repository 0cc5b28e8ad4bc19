package app.adapters;

import app.tools.ToolType;

/**
 * Model used by the collage editor's tool row: a {@code label}, an int
 * value and the {@link ToolType} that decides which action runs on tap.
 */
public final class CollageToolItem {
    public final String label;
    public final int toolType;
    public final ToolType action;

    /**
     * CollageToolClickListener dispatches on action's ordinal. A value it has no case for does
     * nothing on tap.
     */
    public CollageToolItem(String label, int toolType, ToolType action) {
        this.label = label;
        this.toolType = toolType;
        this.action = action;
    }
}
