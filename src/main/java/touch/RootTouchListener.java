/*
 * Clears the collage's sticker selection when a touch begins on the root view, without taking the
 * gesture.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** A touch on the collage screen outside the collage drops the sticker selection. */
public final class RootTouchListener implements View.OnTouchListener {
    public final CollageMakerActivity activity;
    public final int kind;

    public RootTouchListener(CollageMakerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first finger down clears it, once per gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.puzzleView.setHandlingSticker(null);
        }
        // false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
