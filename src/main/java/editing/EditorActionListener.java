package editing;

import android.graphics.PorterDuff;
import android.view.View;

import app.sticker.EraserActionListener;

import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.utils.ColorSeekBar;
import com.caltetix.photo.editor.utils.StartPointSeekBar;

/**
 * One listener for several tool controls; kind picks the screen and what it does (the tree
 * also imports it as app.eraser, app.sliders, actions and responses.EditorActionListener).
 * Kind 27: DoubleActivity's colour bar tints the second exposure with the picked colour.
 * Kind 28: EraserBgActivity's eraser canvas finished an edit: the loading animation goes away.
 * Kind 20: the body screen's waist slider: the tool redraws for the new value.
 */
public final class EditorActionListener implements ColorSeekBar.OnColorChangeListener, EraserActionListener,
        StartPointSeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public EditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        if (kind == 27) {
            DoubleActivity activity = (DoubleActivity) target;
            if (activity.touchView != null) {
                // Position 0 is black, which would hide the exposure: it clears the tint instead.
                if (colorBarPosition == 0) {
                    activity.touchView.clearColorFilter();
                } else {
                    activity.touchView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    @Override
    public void onActionCompleted(int mode) {
        if (kind == 28) {
            EraserBgActivity activity = (EraserBgActivity) target;
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
        if (kind == 20) {
            ((app.bodytools.BodyTool) target).onValueChange(value);
        }
    }
}
