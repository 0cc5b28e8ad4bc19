/*
 * Immutable value that pairs a column and a row with the ToolType stored there.
 */
package app.adapters;

import app.tools.ToolType;

public final class GridCell {
    public final int column;
    public final int row;
    public final ToolType model;

    public GridCell(int c, int r, ToolType view) {
        this.column = c;
        this.row = r;
        this.model = view;
    }
}
