/*
 * Collage gradient-picker callback: it switches the puzzle view to background mode 1, then sets a
 * GradientDrawable of the picked colours as its background.
 */
package backgrounds;

import android.graphics.drawable.GradientDrawable;

import adapters.GradientItem;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** Puts the default gradient behind the collage (drawable background, mode 1). */
public final class DefaultGradientHandler implements GradientItem.OnGradientSelected {
    public final CollageMakerActivity activity;
    public final int kind;

    public DefaultGradientHandler(CollageMakerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGradientSelected(int[] colors) {
        activity.puzzleView.setBackgroundResourceMode(1);
        // Colours run from the array's first entry at the left edge to its last at the right.
        activity.puzzleView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }
}
