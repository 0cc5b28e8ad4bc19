/*
 * Drives two slider effects on a NeonActivity, chosen by mode. In mode 0 each progress change sets
 * the same alpha on the activity's background view and on the shared static foreground view. In
 * any other mode nothing happens while dragging. When the touch ends, the opacity slider's value
 * is clamped, used as a RenderScript blur radius over the preview bitmap, and the blurred copy
 * replaces the preview image.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final NeonActivity activity;

    public BlurSeekBarListener(NeonActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        switch (this.mode) {
            case 0:
                View backgroundView = this.activity.backgroundView;
                if (backgroundView != null &&
                        NeonActivity.foregroundView != null) {
                    // Progress maps linearly to alpha: progress 0 gives 0.0, 50 gives 0.5 and 100
                    // gives 1.0, and both views always get the same value.
                    float alpha = (float) progress * 0.01F;
                    backgroundView.setAlpha(alpha);
                    NeonActivity.foregroundView.setAlpha(alpha);
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                break;
            default:
                NeonActivity activity = this.activity;
                // The radius is read from the activity's opacity slider, not from the seekBar
                // argument, so it is that slider's current value that counts.
                float blurRadius = (float) activity.opacitySeekBar.getProgress();
                ImageView imageView = activity.previewImageView;
                Bitmap bitmap = activity.previewBitmap;

                // RenderScript blur radius must be within (0, 25]
                if (blurRadius <= 0.0F) {
                    // Example: progress 0 becomes 0.1 and progress 40 becomes 25, while progress
                    // 10 passes through unchanged.
                    blurRadius = 0.1F;
                } else {
                    if (blurRadius > 25.0F) {
                        blurRadius = 25.0F;
                    }
                }

                // The output bitmap has the source's size and the source is never written, so each
                // release blurs the same preview bitmap afresh instead of stacking blurs.
                Bitmap outputBitmap = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
                RenderScript rs = RenderScript.create(activity);
                Allocation input = Allocation.createFromBitmap(rs, bitmap);
                Allocation output = Allocation.createFromBitmap(rs, outputBitmap);
                ScriptIntrinsicBlur blurScript =
                        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                blurScript.setInput(input);
                blurScript.setRadius(blurRadius);
                blurScript.forEach(output);

                output.copyTo(outputBitmap);
                // The context is destroyed only after copyTo has moved the blurred pixels into
                // outputBitmap, which the image view then shows.
                rs.destroy();

                imageView.setImageBitmap(outputBitmap);
        }
    }


    private final void handleStart(SeekBar seekBar) {
    }

    private final void handleStop(SeekBar seekBar) {
    }

    private final void handleProgress(SeekBar seekBar, int i,
                                      boolean fromUser) {
    }

    private final void handleIdle(SeekBar seekBar) {
    }
}
