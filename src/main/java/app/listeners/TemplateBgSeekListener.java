/*
 * Drives TemplateBgActivity's preview from seek bars, with the mode fixed for each instance. Mode
 * 0 turns progress into an offset around 100 and applies the color filter chosen by the activity's
 * selectedMode. Mode 1 passes the source bitmap and progress to a BgLoaderTask thread. Other modes
 * ignore progress changes and, when the finger lifts, blur the static background bitmap with
 * RenderScript using a radius read from alphaBar. Bitmaps are shared through static fields on
 * TemplateBgActivity.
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

import com.caltetix.photo.editor.activities.TemplateBgActivity;

/**
 * Seek bar listener for TemplateBgActivity.
 * Mode 0 applies a color filter to the preview, mode 1 updates the preview bitmap
 * on a background thread, any other mode blurs the image when tracking stops.
 */
public final class TemplateBgSeekListener
        implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final TemplateBgActivity activity;

    public TemplateBgSeekListener(TemplateBgActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: { // Live color filter preview; progress 100 is neutral
                // selectedMode values 2 to 6 each pick a filter; any other value leaves the
                // current color filter in place.
                switch (this.activity.selectedMode) {

                    case 2: // Brightness
                    {
                        // The offset is progress minus 100: 100 gives 0, 40 gives -60 and 160
                        // gives 60. Brightness and the four other filters use the same mapping.
                        int intensity = progress != 100 ? progress - 100 : 0;
                        this.activity.previewView.setColorFilter(AppUtils.brightnessFilter(intensity));
                        break;
                    }

                    case 3: // Contrast
                    {
                        int intensity2 = progress != 100 ? progress - 100 : 0;
                        this.activity.previewView.setColorFilter(AppUtils.contrastFilter(intensity2));
                        break;
                    }

                    case 4: // Sepia
                    {
                        int intensity3 = progress != 100 ? progress - 100 : 0;
                        this.activity.previewView.setColorFilter(AppUtils.sepiaFilter(intensity3));
                        break;
                    }

                    case 5: // Exposure
                    {
                        int intensity4 = progress != 100 ? progress - 100 : 0;
                        this.activity.previewView.setColorFilter(AppUtils.exposureFilter(intensity4));
                        break;
                    }

                    case 6: // Hue
                    {
                        int intensity5 = progress != 100 ? progress - 100 : 0;
                        this.activity.previewView.setColorFilter(AppUtils.hueFilter(intensity5));
                        break;
                    }
                }
                return;
            }

            case 1: // Preview: 0 restores the base bitmap, otherwise processed in the background
            {
                TemplateBgActivity a = this.activity;
                // Progress 0 swaps the static bitmaps: pickedBitmap takes the old resultBitmap,
                // resultBitmap becomes the source bitmap, and the preview shows it. The order
                // matters, because assigning resultBitmap first would lose its old value.
                if (progress == 0) {
                    TemplateBgActivity.pickedBitmap = TemplateBgActivity.resultBitmap;
                    TemplateBgActivity.resultBitmap = a.sourceBitmap;
                    a.previewView.setImageBitmap(TemplateBgActivity.resultBitmap);
                    return;
                }
                // Any nonzero progress starts its own thread with a one-element bitmap array, the
                // source bitmap, the progress and 5, so each step of a drag starts a separate
                // task.
                new Thread(new BgLoaderTask(a, new Bitmap[1], a.sourceBitmap, progress, 5)).start();

                return;
            }

            // Other modes do their work only in onStopTrackingTouch, so nothing happens on each
            // step of the drag.
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Modes 0 and 1 already acted while the bar moved, so releasing it does nothing for them.
        switch (this.mode) {
            case 0:
            case 1:
                break;

            default: // apply the blur once tracking stops
            {
                TemplateBgActivity a = this.activity;
                // The radius comes from alphaBar, not from the seek bar passed in. After clamping,
                // progress 40 becomes 25 and progress 0 becomes 0.1.
                float radius = a.alphaBar.getProgress();
                ImageView dst = a.backgroundView;
                Bitmap src = TemplateBgActivity.backgroundBitmap;

                // ScriptIntrinsicBlur accepts radii in (0, 25]
                if (radius <= 0.0f) radius = 0.1f;
                else if (radius > 25.0f) radius = 25.0f;


                // The output bitmap has the source's size and is ARGB_8888, which matches the U8_4
                // element the blur uses. backgroundBitmap must not be null here.
                Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript rs = RenderScript.create(a);
                Allocation input = Allocation.createFromBitmap(rs, src);

                Allocation output = Allocation.createFromBitmap(rs, out);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                blur.setInput(input);
                blur.setRadius(radius);
                // The blur is written into the output allocation, then copyTo moves the pixels
                // into out, and only after that is the RenderScript context destroyed. Destroying
                // it earlier would invalidate the allocations. All of this runs on the thread that
                // delivers touch callbacks.
                blur.forEach(output);

                output.copyTo(out);
                rs.destroy();

                dst.setImageBitmap(out);
                return;
            }
        }
    }
}
