package app.collage.templates;

/** A cell of a layout drawn through a shape mask (resId) instead of its plain polygon. */
public class LayoutSlot {
    public final int cellIndex;
    public final int resId;

    public LayoutSlot(int cellIndex, int resId) {
        this.cellIndex = cellIndex;
        this.resId = resId;
    }
}
