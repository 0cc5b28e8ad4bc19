/*
 * Holds one gradient choice: its colours, a start point, two display flags and the handler that
 * receives the colours when the choice is made.
 */
package adapters;

/** A gradient background choice of the collage screen: its colours and who applies it. */
public final class GradientItem {
    public final int[] colors;
    public final OnGradientSelected handler;
    public final int startX;
    public final int startY;
    public final boolean selectable;
    public final boolean showPreview;

    public interface OnGradientSelected {
        void onGradientSelected(int[] colors);
    }

    /**
     * The array reference is kept as given, so later changes to the caller's array show through
     * colors.
     */
    public GradientItem(int[] colors, OnGradientSelected handler, int startX, int startY, boolean selectable, boolean showPreview) {
        this.colors = colors;
        this.handler = handler;
        this.startX = startX;
        this.startY = startY;
        this.selectable = selectable;
        this.showPreview = showPreview;
    }
}
