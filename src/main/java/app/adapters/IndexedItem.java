/*
 * Immutable record pairing an index and a section with a ToolType; SelectionClickListener3 passes
 * the ToolType on when its row is tapped.
 */
package app.adapters;

import app.tools.ToolType;

public final class IndexedItem {
    public final int index;
    public final int section;
    public final ToolType payload;

    public IndexedItem(int index, int section, ToolType payload) {
        this.index = index;
        this.section = section;
        this.payload = payload;
    }
}
