package app.puzzle;

/** count pieces side by side in one row. */
public class PuzzleRowLayout extends PuzzleLayout {
    public final int count;

    public PuzzleRowLayout(int count) {
        this.count = count;
    }

    @Override
    protected void buildCells() {
        for (int i = 0; i < count; i++) {
            addCell((float) i / count, 0f, (float) (i + 1) / count, 1f);
        }
    }
}
