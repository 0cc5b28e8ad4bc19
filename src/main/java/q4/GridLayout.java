package q4;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import app.puzzle.PuzzleLayout;
import layouts.LayoutProvider;

/**
 * The grid layouts of one photo count, as quads in a width x height frame. The kind numbers are
 * the ones CollageLayout.createLayout passes: 8 for two photos, 7 three, 2 four, 1 five, 6 six,
 * 5 seven, 0 eight, 3 nine.
 */
public class GridLayout extends CollageLayout {
    /** The selector of the last JSON layout request (10 and above). */
    public static int layoutNumber;
    private static final int[] PHOTOS_BY_KIND = {8, 5, 4, 9, 0, 7, 6, 3, 2};

    public GridLayout() {
    }

    public GridLayout(int width, int height, int kind) {
        build(width, height, kind);
    }

    public GridLayout(int width, int height, int kind, byte unused) {
        build(width, height, kind);
    }

    public GridLayout(int width, int height, int kind, boolean unused) {
        build(width, height, kind);
    }

    /** The grid layouts of any photo count (the JSON selectors of 10 and more may find none). */
    public static GridLayout forPhotos(int width, int height, int photos) {
        GridLayout layout = new GridLayout();
        layout.buildFor(width, height, photos);
        return layout;
    }

    private void build(int width, int height, int kind) {
        buildFor(width, height, kind >= 0 && kind < PHOTOS_BY_KIND.length ? PHOTOS_BY_KIND[kind] : 1);
    }

    private void buildFor(int width, int height, int photos) {
        cells = new ArrayList<>();
        for (PuzzleLayout layout : LayoutProvider.getLayouts(photos)) {
            layout.setBounds(new RectF(0, 0, width, height));
            ArrayList<PointF[]> shapes = new ArrayList<>();
            for (int i = 0; i < layout.getSlotCount(); i++) {
                RectF r = layout.getArea(i);
                // Corner order (x2,y1), (x1,y1), (x1,y2), (x2,y2), as the JSON boxes.
                shapes.add(new PointF[]{new PointF(r.right, r.top), new PointF(r.left, r.top),
                        new PointF(r.left, r.bottom), new PointF(r.right, r.bottom)});
            }
            cells.add(new BaseFragment(shapes));
        }
    }
}
