package layouts;

import java.util.ArrayList;

import app.puzzle.CellPuzzleLayout;
import app.puzzle.PuzzleColumnLayout;
import app.puzzle.PuzzleLayout;
import app.puzzle.PuzzleRowLayout;

/** The grid layouts offered for a number of photos (1 to 9), first one the default. */
public final class LayoutProvider {
    private LayoutProvider() {
    }

    public static ArrayList<PuzzleLayout> getLayouts(int count) {
        ArrayList<PuzzleLayout> list = new ArrayList<>();
        int n = Math.max(1, count);
        if (n == 1) {
            list.add(new PuzzleRowLayout(1));
            return list;
        }
        if (n <= 4) {
            list.add(new PuzzleRowLayout(n));
            list.add(new PuzzleColumnLayout(n));
        }
        // One large cell on the left, the others stacked on the right.
        float[][] bigLeft = new float[n][];
        bigLeft[0] = new float[]{0f, 0f, 0.5f, 1f};
        for (int i = 1; i < n; i++) {
            bigLeft[i] = new float[]{0.5f, (float) (i - 1) / (n - 1), 1f, (float) i / (n - 1)};
        }
        list.add(new CellPuzzleLayout(bigLeft));
        // One large cell on top, the others side by side below.
        float[][] bigTop = new float[n][];
        bigTop[0] = new float[]{0f, 0f, 1f, 0.5f};
        for (int i = 1; i < n; i++) {
            bigTop[i] = new float[]{(float) (i - 1) / (n - 1), 0.5f, (float) i / (n - 1), 1f};
        }
        list.add(new CellPuzzleLayout(bigTop));
        // Square-ish grids that hold exactly n cells (the last row may be shorter).
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (int) Math.ceil(n / (double) cols);
        if (rows * cols == n) {
            list.add(CellPuzzleLayout.grid(rows, cols, n));
        } else {
            float[][] cells = new float[n][];
            int idx = 0;
            for (int r = 0; r < rows; r++) {
                int inRow = r < rows - 1 ? cols : n - cols * (rows - 1);
                for (int c = 0; c < inRow; c++) {
                    cells[idx++] = new float[]{(float) c / inRow, (float) r / rows, (float) (c + 1) / inRow, (float) (r + 1) / rows};
                }
            }
            list.add(new CellPuzzleLayout(cells));
        }
        return list;
    }
}
