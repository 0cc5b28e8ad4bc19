/*
 * Seek bar listener for the background removal screen, whose mode, fixed at construction, picks
 * one of three jobs. Mode 0 maps progress to a color filter on photoView according to the
 * activity's pickerMode. Mode 1 rebuilds the shown image from currentBitmap through BgLoaderTask.
 * Any other mode blurs the static result bitmap with RenderScript when the user releases the bar.
 * Modes 1 and other read and write the activity's static bitmaps, which other code on that screen
 * shares.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

import app.editor.tools.AppUtils;
import app.measurement.core.BgLoaderTask;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // Selects which seek bar of the activity this listener serves.
    public final int mode;
    public final RemoveBgActivity activity;

    public FilterSeekBarListener(RemoveBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser){
    }

    private void onTrackBegin(SeekBar seekBar){
    }

    private void onTrackEnd(SeekBar seekBar){
    }

    private void onTrackRelease(SeekBar seekBar){
    }

    private void onTrackIdle(SeekBar seekBar){
    }

    private void onTrackReset(SeekBar seekBar){
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (mode) {
            case 0:
                // pickerMode 2 to 6 select brightness, contrast, sepia, exposure and hue in that
                // order; any other value leaves the current filter untouched.
                int pickerMode = this.activity.pickerMode;
                // Progress 100 is the neutral point of the adjustment.
                if (pickerMode == 2) {
                    // The offset from 100 is passed on: progress 150 gives 50, progress 40 gives
                    // -60, and 100 gives 0.
                    int value = i != 100 ? i - 100 : 0;
                    this.activity.photoView.setColorFilter(AppUtils.brightnessFilter(value));
                } else if (pickerMode == 3) {
                    int value = i != 100 ? i - 100 : 0;
                    this.activity.photoView.setColorFilter(AppUtils.contrastFilter(value));
                } else if (pickerMode == 4) {
                    int value = i != 100 ? i - 100 : 0;
                    this.activity.photoView.setColorFilter(AppUtils.sepiaFilter(value));
                } else if (pickerMode == 5) {
                    int value = i != 100 ? i - 100 : 0;
                    this.activity.photoView.setColorFilter(AppUtils.exposureFilter(value));
                } else if (pickerMode == 6) {
                    int value = i != 100 ? i - 100 : 0;
                    this.activity.photoView.setColorFilter(AppUtils.hueFilter(value));
                }
                return;
            case 1:
                if (i == 0) {
                    // At progress 0 the unprocessed currentBitmap is shown directly, and the
                    // bitmap shown until now is kept in previousBitmap.
                    RemoveBgActivity.previousBitmap = RemoveBgActivity.shownBitmap;
                    RemoveBgActivity.shownBitmap = this.activity.currentBitmap;
                    this.activity.photoView.setImageBitmap(RemoveBgActivity.shownBitmap);
                    return;
                }
                // Any other progress hands currentBitmap, the progress value and a one-slot array
                // to BgLoaderTask mode 3. Since onProgressChanged already runs on the UI thread,
                // runOnUiThread runs the task at once.
                this.activity.runOnUiThread(new BgLoaderTask(this.activity, new Bitmap[1], this.activity.currentBitmap, i, 3));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Tracking start does nothing in any mode.
        switch (this.mode) {
            case 0:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Modes 0 and 1 do nothing on release; only other modes blur here.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                RemoveBgActivity activity = this.activity;
                // The size bar's progress becomes the radius after clamping: 0 becomes 0.1, 30
                // becomes 25, and 12 stays 12.
                float f = (float) activity.sizeSeekBar.getProgress();
                ImageView imageView = activity.resultView;
                Bitmap bitmap = RemoveBgActivity.resultBitmap;
                // RenderScript blur radius must lie in (0, 25].
                f = f <= 0.0f ? 0.1f : f > 25.0f ? 25.0f : f;
                // With no result bitmap, the view is set to null and no blur runs.
                if (bitmap != null) {
                    // The output matches the input's size in ARGB_8888, the four-byte layout that
                    // the U8_4 element expects.
                    Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    RenderScript renderScript = RenderScript.create(activity);
                    Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                    Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    blur.setInput(input);
                    blur.setRadius(f);
                    blur.forEach(output);
                    output.copyTo(blurred);
                    // Each release creates and destroys its own RenderScript context once the
                    // blurred pixels are copied out.
                    renderScript.destroy();
                    bitmap = blurred;
                }
                imageView.setImageBitmap(bitmap);
                return;
        }
    }
}
