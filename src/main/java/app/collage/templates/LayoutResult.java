package app.collage.templates;

import java.util.ArrayList;

/** The layout pages built for one photo count. */
public class LayoutResult {
    public final ArrayList<CellLayout> cells = new ArrayList<>();
}
