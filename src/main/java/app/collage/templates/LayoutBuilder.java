package app.collage.templates;

import android.graphics.PointF;

import java.util.ArrayList;

import q4.BaseFragment;
import q4.CollageLayout;

/**
 * Builds the layout pages for slotCount photos in a width x height frame. A template's
 * imagesConfig (a JSON array of boxes in percent: x1, y1, x2, y2) comes first when it holds a box
 * for every photo; the grid layouts of that photo count follow.
 */
public class LayoutBuilder extends LayoutResult {
    /** Photo count the next builder lays out. */
    public static int slotCount = 1;

    public LayoutBuilder(int width, int height, String imagesConfig) {
        int count = Math.max(1, slotCount);
        if (imagesConfig != null && !imagesConfig.trim().isEmpty()) {
            try {
                CollageLayout parsed = CollageLayout.parseLayout(imagesConfig, count, width, height);
                for (BaseFragment fragment : parsed.cells) {
                    if (fragment.shapes.size() >= count) {
                        cells.add(new CellLayout(fragment.shapes));
                    }
                }
            } catch (RuntimeException e) {
                // A malformed config falls back to the grid layouts below.
            }
        }
        CollageLayout grid = CollageLayout.createLayout(Math.min(count, CollageLayout.resourceIds.length), width, height, false);
        if (grid != null && grid.cells != null) {
            for (BaseFragment fragment : grid.cells) {
                if (fragment.shapes.size() >= count) {
                    cells.add(new CellLayout(fragment.shapes));
                }
            }
        }
        if (cells.isEmpty()) {
            // Photos side by side, as a last resort.
            ArrayList<PointF[]> row = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                float l = width * i / (float) count;
                float r = width * (i + 1) / (float) count;
                row.add(new PointF[]{new PointF(r, 0), new PointF(l, 0), new PointF(l, height), new PointF(r, height)});
            }
            cells.add(new CellLayout(row));
        }
    }
}
