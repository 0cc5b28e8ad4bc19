package strokes;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** One finished brush stroke of the colour-splash tool: its points in image coordinates. */
public final class ParseLimits {
    public final ArrayList<PointF> points;

    public ParseLimits(List<PointF> points) {
        this.points = new ArrayList<>(points);
    }
}
