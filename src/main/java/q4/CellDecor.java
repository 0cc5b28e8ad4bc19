package q4;

/** A decoration (frame drawable) drawn over the cell at index cell. */
public class CellDecor {
    public final int cell;
    public final int resourceId;

    public CellDecor(int cell, int resourceId) {
        this.cell = cell;
        this.resourceId = resourceId;
    }
}
