/*
 * Feeds eraser seek bars into the activity's DrawingView. Nothing happens when that view is null.
 * Modes 0 to 2 set the same offset and mode 3 the brush radius, both live while dragging. Any
 * other mode waits for the finger to lift, then sets the threshold and starts an EraserTask on the
 * drawing view with DrawingView.thresholdTarget.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.EraserBgActivity;

import app.sticker.DrawingView;
import app.sticker.EraserTask;

public final class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Values 0 to 3 act only in onProgressChanged; every other value acts only in
     * onStopTrackingTouch.
     */
    public final int mode;
    public final EraserBgActivity activity;

    public EraserSeekBarListener(EraserBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserBgActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Each live change is followed by invalidate so the view redraws with the new
                // setting at once.
                DrawingView drawingView = activity.eraserController;
                if (drawingView != null) {
                    // Offset is centred on progress 150: progress 150 gives 0, 100 gives -50 and 0
                    // gives -150.
                    drawingView.setOffset(progress - 150);
                    activity.eraserController.invalidate();
                }
                return;
            case 1:
                DrawingView drawingView1 = activity.eraserController;
                if (drawingView1 != null) {
                    drawingView1.setOffset(progress - 150);
                    activity.eraserController.invalidate();
                }
                return;
            case 2:
                DrawingView drawingView2 = activity.eraserController;
                if (drawingView2 != null) {
                    drawingView2.setOffset(progress - 150);
                    activity.eraserController.invalidate();
                }
                return;
            case 3:
                DrawingView drawingView3 = activity.eraserController;
                if (drawingView3 != null) {
                    // The +2 keeps the radius at 2 or more, even at progress 0.
                    drawingView3.setRadius(progress + 2);
                    activity.eraserController.invalidate();
                }
                return;
            default:
                return;
        }
    }

    private final void onSeekBarEventA(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void onSeekBarEventB(SeekBar seekBar) {
    }

    private final void onSeekBarEventC(SeekBar seekBar) {
    }

    private final void onSeekBarEventD(SeekBar seekBar) {
    }

    private final void onSeekBarEventE(SeekBar seekBar) {
    }

    private final void onSeekBarEventF(SeekBar seekBar) {
    }

    private final void onSeekBarEventG(SeekBar seekBar) {
    }

    private final void onSeekBarEventH(SeekBar seekBar) {
    }

    private final void onSeekBarEventI(SeekBar seekBar) {
    }

    private final void onSeekBarEventJ(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                DrawingView drawingView = this.activity.eraserController;
                if (drawingView != null) {
                    // Threshold is progress plus 10, so progress 0 gives 10 and 25 gives 35. It is
                    // stored even when no task can start.
                    drawingView.setThreshold(seekBar.getProgress() + 10);
                    DrawingView drawingView1 = this.activity.eraserController;
                    // start the threshold task only once at a time
                    if (drawingView1.sourceImage != null && !drawingView1.busy) {
                        // Nothing starts without a source image. The busy flag is raised here,
                        // before execute, so it is already set when a second release arrives.
                        drawingView1.busy = true;
                        new EraserTask(drawingView1, DrawingView.thresholdTarget, 0).execute(new Void[0]);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
