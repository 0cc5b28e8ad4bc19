/*
 * Immutable list entry pairing an index and a level with the ToolType that SelectionClickListener
 * passes on when the entry is tapped.
 */
package app.adapters;

import app.tools.ToolType;

public final class SelectionItem {
    public final int index;
    public final int level;
    public final ToolType payload;

    public SelectionItem(final int index, final int level, final ToolType payload) {
        this.index = index;
        this.level = level;
        this.payload = payload;
    }
}
