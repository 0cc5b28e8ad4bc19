package app.collage.templates;

import android.graphics.PointF;

import java.util.ArrayList;

/** One layout page: a quad per photo, masked slots, and the cell selected at first (-1: none). */
public class CellLayout {
    public final ArrayList<PointF[]> points;
    public final ArrayList<LayoutSlot> slots = new ArrayList<>();
    public int index = -1;

    public CellLayout(ArrayList<PointF[]> points) {
        this.points = points;
    }
}
