/*
 * Immutable record pairing a ToolType with an index and a count, with the same fields as
 * ItemEntry.
 */
package app.adapters;

import app.tools.ToolType;

public final class LayerEntry {
    public final ToolType value;

    public final int count;
    public final int index;

    public LayerEntry(int index, int count, ToolType value) {
        this.index = index;
        this.count = count;
        this.value = value;
    }
}
