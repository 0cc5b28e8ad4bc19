package actions;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HSlActivity;

import com.google.android.gms.internal.play_billing.h1_2;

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
        StringBuilder config = new StringBuilder(prefix);
        h1_2.u(activity.hueSeekBar, 100f, config, ",");
        h1_2.u(activity.saturationSeekBar, 100f, config, ",");
        h1_2.u(activity.lightnessSeekBar, 100f, config, ",");
        String effect = h1_2.j(activity.lightnessSeekBar, 100f, config, ")");
        // The preview is captured once, so each change filters the first capture, not the last result.
        if (activity.resultBitmap == null) {
            activity.resultBitmap = activity.captureView(activity.previewImage);
        }
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(activity.resultBitmap, effect, activity.hueSeekBar.getProgressFloat() / 200f);
        activity.previewImage.setImageBitmap(filtered);
    }
}
