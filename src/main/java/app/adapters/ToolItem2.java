package app.adapters;

import app.tools.ToolType;

/**
 * Immutable model representing a single tool item.
 * Contains display title, icon resource, and type of tool triggered.
 */
public final class ToolItem2 {
	
    /**
     * toolType is what FontSelectListener forwards on a tap. titleRes and iconRes are resource
     * ids.
     */
    public final ToolType toolType;
    public final int titleRes;
    public final int iconRes;

    public ToolItem2(int titleRes, int iconRes, final ToolType t) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        toolType = t;
    }
}
