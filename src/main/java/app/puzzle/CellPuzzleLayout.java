package app.puzzle;

/** A layout given by explicit fractional cells {left, top, right, bottom}. */
public class CellPuzzleLayout extends PuzzleLayout {
    private final float[][] fractions;

    public CellPuzzleLayout(float[][] fractions) {
        this.fractions = fractions;
    }

    @Override
    protected void buildCells() {
        for (float[] f : fractions) {
            addCell(f[0], f[1], f[2], f[3]);
        }
    }

    /** A rows x cols grid, filled row by row, holding the first count cells. */
    public static CellPuzzleLayout grid(int rows, int cols, int count) {
        float[][] cells = new float[Math.min(count, rows * cols)][];
        for (int i = 0; i < cells.length; i++) {
            int r = i / cols;
            int c = i % cols;
            cells[i] = new float[]{(float) c / cols, (float) r / rows, (float) (c + 1) / cols, (float) (r + 1) / rows};
        }
        return new CellPuzzleLayout(cells);
    }
}
