/*
 * Seek-bar listener for the background-frame template screen, with one behaviour per mode. Mode 0
 * maps progress to a color filter chosen by the activity's adjustMode. Mode 1 either restores the
 * original bitmap or starts a background BgLoaderTask. Any other mode blurs the shared background
 * bitmap with RenderScript when the user lets go of the bar. Modes 0 and 1 react on every progress
 * change; the blur runs only in onStopTrackingTouch.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.editor.tools.AppUtils;
import app.measurement.core.BgLoaderTask;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class BlurSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final TemplateBgFrameActivity activity;

    public BlurSeekBarListener2(TemplateBgFrameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                TemplateBgFrameActivity activity = this.activity;
                // progress 100 is the neutral value; the filters take an offset around it
                if (activity.adjustMode == 2) {
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        // Example: progress 150 gives an offset of 50 and progress 40 gives -60,
                        // so a 0..200 bar maps to -100..100.
                        progress = progress - 100;
                    }
                    activity.canvasView.setColorFilter(AppUtils.brightnessFilter(progress));
                } else if (activity.adjustMode == 3) {
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    activity.canvasView.setColorFilter(AppUtils.contrastFilter(progress));
                } else if (activity.adjustMode == 4) {
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    activity.canvasView.setColorFilter(AppUtils.sepiaFilter(progress));
                } else if (activity.adjustMode == 5) {
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    activity.canvasView.setColorFilter(AppUtils.exposureFilter(progress));
                } else if (activity.adjustMode == 6) {
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    activity.canvasView.setColorFilter(AppUtils.hueFilter(progress));
                }
                return;
            }
            case 1: {
                TemplateBgFrameActivity activity = this.activity;
                // Progress 0 restores the picture without running the loader: the old cached
                // bitmap moves into sourceBitmap, and the original becomes both the cached and the
                // displayed image.
                if (progress == 0) {
                    Bitmap bitmap = TemplateBgFrameActivity.cachedBitmap;
                    TemplateBgFrameActivity.sourceBitmap = bitmap;
                    Bitmap bitmap2 = activity.originalBitmap;
                    TemplateBgFrameActivity.cachedBitmap = bitmap2;
                    activity.canvasView.setImageBitmap(bitmap2);
                    return;
                }
                TemplateBgFrameActivity activity2 = this.activity;
                // Any non-zero value starts a new thread on each progress event, and each thread
                // gets its own one-slot Bitmap array, the original bitmap, the progress value and
                // mode 6.
                new Thread(new BgLoaderTask(activity2, new Bitmap[1], activity2.originalBitmap, progress, 6)).start();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Neither mode 0 nor mode 1 does anything when tracking starts.
        switch (mode) {
            case 0:
            case 1:
                return;
            default:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Modes 0 and 1 already react in onProgressChanged; only the other modes act when the
        // finger lifts.
        switch (mode) {
            case 0:
            case 1:
                return;
            default:
                TemplateBgFrameActivity activity = this.activity;
                // The radius comes from the activity's scaleSeekBar, not from the seekBar
                // argument.
                float progress = activity.scaleSeekBar.getProgress();
                ImageView imageView = activity.pickedImageView;
                Bitmap bitmap = TemplateBgFrameActivity.backgroundBitmap;
                Bitmap result = null;
                // ScriptIntrinsicBlur only accepts radii in (0, 25]
                if (progress <= 0.0f) {
                    // Example: progress 0 becomes radius 0.1 and progress 40 becomes 25, while 12
                    // is used as is.
                    progress = 0.1f;
                } else if (progress > 25.0f) {
                    progress = 25.0f;
                }
                // With no background bitmap, result stays null and the image view is cleared.
                if (bitmap != null) {
                    // The output bitmap is ARGB_8888 to match the four-byte U8_4 element that the
                    // blur script works on.
                    Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    RenderScript renderScript = RenderScript.create(activity);
                    Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                    Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    blur.setInput(input);
                    blur.setRadius(progress);
                    blur.forEach(output);
                    // forEach writes into the output Allocation, and copyTo then moves those
                    // pixels back into the Java-side bitmap.
                    output.copyTo(blurred);
                    // Destroying the RenderScript context frees its native resources after each
                    // blur; a new context is created on the next release.
                    renderScript.destroy();
                    result = blurred;
                }
                imageView.setImageBitmap(result);
        }
    }
}
