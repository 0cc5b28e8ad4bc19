/*
 * Seek bar listener for the template background screen, with behaviour chosen by mode. Mode 0
 * drives the background blur: zero restores the source bitmap, and other values start a
 * BgLoaderTask on a new thread. Mode 1 blurs the selected bitmap into the preview with
 * RenderScript, and only when the slider is released. Mode 2 only records the progress. Any other
 * mode applies a colour adjustment picked by the activity's adjustMode, with 100 as the neutral
 * point.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.measurement.core.BgLoaderTask;
import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundBlurSeekBarListener(TemplateBackgroundActivity templateBackgroundActivity, int n) {
        this.mode = n;
        this.activity = templateBackgroundActivity;
    }

    private void onBlurPreview(SeekBar seekBar, int n, boolean bl) {
    }

    private void onBlurStage1(SeekBar seekBar) {
    }

    private void onBlurStage2(SeekBar seekBar) {
    }

    private void onBlurStage3(SeekBar seekBar) {
    }

    private void onBlurStage4(SeekBar seekBar) {
    }

    private void onBlurStage5(SeekBar seekBar) {
    }

    private void onBlurStage6(SeekBar seekBar) {
    }

    private void onBlurStage7(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        switch (this.mode) {
            default: {
                TemplateBackgroundActivity templateBackgroundActivity = this.activity;
                // adjustMode picks the filter: 2 brightness, 3 contrast, 4 saturation, 5 hue, 6
                // warmth; any other value leaves the current colour filter unchanged.
                int adjustMode = templateBackgroundActivity.adjustMode;
                int i = 0;
                if (adjustMode == 2) {
                    // The slider is centred on 100: progress 100 gives offset 0, 150 gives +50 and
                    // 30 gives -70. The n != 100 test yields the same value as n - 100 alone,
                    // since 100 - 100 is 0.
                    int offset = n != 100 ? n - 100 : i;
                    templateBackgroundActivity.backgroundView.setColorFilter(AppUtils.brightnessFilter(offset));
                } else if (adjustMode == 3) {
                    int offset = n != 100 ? n - 100 : i;
                    templateBackgroundActivity.backgroundView.setColorFilter(AppUtils.contrastFilter(offset));
                } else if (adjustMode == 4) {
                    int offset = n != 100 ? n - 100 : i;
                    templateBackgroundActivity.backgroundView.setColorFilter(AppUtils.saturationFilter(offset));
                } else if (adjustMode == 5) {
                    int offset = n != 100 ? n - 100 : i;
                    templateBackgroundActivity.backgroundView.setColorFilter(AppUtils.hueFilter(offset));
                } else if (adjustMode == 6) {
                    int offset = n != 100 ? n - 100 : i;
                    templateBackgroundActivity.backgroundView.setColorFilter(AppUtils.warmthFilter(offset));
                }
                return;
            }
            case 2: {
                // Only stores the raw progress; nothing on screen changes.
                this.activity.progressValue = n;
                return;
            }
            case 0: {
                TemplateBackgroundActivity templateBackgroundActivity = this.activity;
                // At zero no blur runs. The old cached bitmap moves to templateBitmap, and the
                // unblurred source becomes the new cache and is shown.
                if (n == 0) {
                    Bitmap bitmap = TemplateBackgroundActivity.cachedBitmap;
                    TemplateBackgroundActivity.templateBitmap = bitmap;
                    bitmap = templateBackgroundActivity.sourceBitmap;
                    TemplateBackgroundActivity.cachedBitmap = bitmap;
                    templateBackgroundActivity.backgroundView.setImageBitmap(bitmap);
                    return;
                }
                // Every nonzero change starts its own thread, and earlier ones are not cancelled,
                // so a fast drag can have several BgLoaderTask runs in flight at once.
                BgLoaderTask task = new BgLoaderTask(templateBackgroundActivity, new Bitmap[]{null}, templateBackgroundActivity.sourceBitmap, n, 4);
                new Thread(task).start();
                return;
            }
            // Mode 1 does nothing while dragging; its work happens on release.
            case 1: 
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int n = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default: {
                return;
            }
            case 1: {
                TemplateBackgroundActivity templateBackgroundActivity = this.activity;
                // Progress is used as the blur radius after clamping: 0 becomes 0.1, 40 becomes 25
                // and 12 stays 12.
                float f = templateBackgroundActivity.shadowSeekBar.getProgress();
                ImageView imageView = templateBackgroundActivity.previewImage;
                Bitmap source = TemplateBackgroundActivity.selectedBitmap;
                // ScriptIntrinsicBlur only accepts radii in (0, 25]
                if (f <= 0.0F) {
                    f = 0.1F;
                } else if (f > 25.0F) {
                    f = 25.0F;
                }
                Bitmap bitmap;
                // With no selected bitmap, null is set and the preview is cleared.
                if (source == null) {
                    bitmap = null;
                } else {
                    // The output bitmap is a new ARGB_8888 bitmap of the source's size, whose four
                    // 8-bit channels match the U8_4 element given to the blur.
                    bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                    // A RenderScript context is created on every release and the blur runs on the
                    // calling UI thread.
                    RenderScript script = RenderScript.create(templateBackgroundActivity);
                    Allocation input = Allocation.createFromBitmap(script, source);
                    Allocation output = Allocation.createFromBitmap(script, bitmap);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                    blur.setInput(input);
                    blur.setRadius(f);
                    blur.forEach(output);
                    // copyTo brings the blurred pixels into bitmap before the context is
                    // destroyed; destroying first would lose the result.
                    output.copyTo(bitmap);
                    script.destroy();
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
            // Mode 0 does its work during the drag and nothing on release.
            case 0: 
        }
    }
}
