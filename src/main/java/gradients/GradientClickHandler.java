/*
 * Applies a picked gradient as the collage view's background. It switches the view to background
 * mode 1, then sets a top-to-bottom GradientDrawable built from the picked colours.
 */
package gradients;

import android.graphics.drawable.GradientDrawable;

import adapters.GradientItem;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** Puts a picked gradient behind the collage (drawable background, mode 1). */
public final class GradientClickHandler implements GradientItem.OnGradientSelected {
    public final CollageMakerActivity activity;
    public final int kind;

    public GradientClickHandler(CollageMakerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGradientSelected(int[] colors) {
        activity.puzzleView.setBackgroundResourceMode(1);
        // The first colour sits at the top edge and the last at the bottom.
        activity.puzzleView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
    }
}
