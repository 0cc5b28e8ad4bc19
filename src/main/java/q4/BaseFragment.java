package q4;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One collage layout option: the cells as quads (four corners each, in frame pixels), a layout
 * type and the decorations drawn over it.
 */
public class BaseFragment {
    public final ArrayList<PointF[]> shapes;
    public final ArrayList<CellDecor> decors = new ArrayList<>();
    public int layoutType;

    public BaseFragment(ArrayList<PointF[]> shapes) {
        this.shapes = shapes;
    }

    public void setLayoutType(int type) {
        this.layoutType = type;
    }
}
