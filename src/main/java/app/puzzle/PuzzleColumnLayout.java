/*
 * Builds count full-width bands of equal height stacked top to bottom; with count 4 the second
 * band spans 0.25 to 0.5.
 */
package app.puzzle;

/** count pieces stacked in one column. */
public class PuzzleColumnLayout extends PuzzleLayout {
    public final int count;

    public PuzzleColumnLayout(int count) {
        this.count = count;
    }

    @Override
    protected void buildCells() {
        for (int i = 0; i < count; i++) {
            addCell(0f, (float) i / count, 1f, (float) (i + 1) / count);
        }
    }
}
