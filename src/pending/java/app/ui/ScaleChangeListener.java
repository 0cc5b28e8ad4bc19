/*
 * On each call to a(), works out whether the GridLayout's scaleState value is exactly 1.0 and
 * stores the answer in atFullScale.
 */
package app.ui;

public final class ScaleChangeListener implements F5.a_2 {
    public final GridLayout editor;

    public ScaleChangeListener(GridLayout gridLayout) {
        this.editor = gridLayout;
    }

    @Override // F5.a_2
    public final void a() {
        boolean z;
        GridLayout gridLayout = this.editor;
        // This is an exact float comparison, so 0.9999f counts as not full scale.
        if (gridLayout.scaleState.k() == 1.0f) {
            z = true;
        } else {
            z = false;
        }
        // Redraw only when the full-scale state actually changes
        if (z != gridLayout.atFullScale) {
            gridLayout.atFullScale = z;
            gridLayout.drawable.invalidateSelf();
        }
    }
}
