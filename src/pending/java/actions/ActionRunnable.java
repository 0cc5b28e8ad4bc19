package actions;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HSlActivity;

import org.wysaid.nativePort.CGENativeLibrary;

import controls.AdjustListener;

/**
 * A bar listener chosen by kind. Kind 29: the HSL tool's saturation bar re-filters the photo with the
 * selective-colour filter of the channel picked in the radio group.
 */
public final class ActionRunnable implements AdjustListener {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onValueChanged() {
        if (kind != 29) return;
        HSlActivity activity = (HSlActivity) target;
        int checked = activity.modeGroup.getCheckedRadioButtonId();
        String prefix;
        if (checked == R.id.red) prefix = "@selcolor red(";
        else if (checked == R.id.green) prefix = "@selcolor green(";
        else if (checked == R.id.blue) prefix = "@selcolor blue(";
        else if (checked == R.id.magenta) prefix = "@selcolor magenta(";
        else if (checked == R.id.yellow) prefix = "@selcolor yellow(";
        else if (checked == R.id.cyan) prefix = "@selcolor cyan(";
        else if (checked == R.id.white) prefix = "@selcolor white(";
        else return;
        String config = prefix + activity.hueSeekBar.getProgressFloat() / 100f + ","
                + activity.saturationSeekBar.getProgressFloat() / 100f + ","
                + activity.lightnessSeekBar.getProgressFloat() / 100f + ","
                + activity.lightnessSeekBar.getProgressFloat() / 100f + ")";
        // The unfiltered photo is captured once, so each change filters the original, not the last result.
        if (activity.resultBitmap == null) {
            activity.resultBitmap = HSlActivity.selectedBitmap != null ? HSlActivity.selectedBitmap : activity.captureView(activity.previewImage);
        }
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(activity.resultBitmap, config, activity.hueSeekBar.getProgressFloat() / 200f);
        activity.previewImage.setImageBitmap(filtered);
    }
}
