package app.collage.templates;

import q4.CollageLayout;

/** Layout icons for each photo count (index: count - 1). */
public final class CollageLayouts {
    private CollageLayouts() {
    }

    public static final int[][] layoutIds = CollageLayout.resourceIds;
}
