/*
 * Seek-bar listener that builds an RGB hex string from one changing channel and two stored ones,
 * then hands it to the drip screen's applyColor. The three one-element arrays act as shared
 * mutable ints, so other listeners holding the same arrays can see each update. Only
 * onProgressChanged does any work.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final DripActivity activity;
    /**
     * Whatever the mode, progress is written into this array; the mode decides which hex position
     * it fills.
     */
    public final int[] red;
    public final int[] green;
    public final int[] blue;

    public DripColorSeekListener(DripActivity activity, int[] red, int[] green, int[] blue, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                this.red[0] = progress;
                // Mode 0 puts progress first. Example: progress 255, green[0] 0, blue[0] 16 gives
                // "#ff0010". %02x expects values 0..255; larger values print more than two digits.
                this.activity.applyColor(String.format("#%02x%02x%02x", Integer.valueOf(progress), Integer.valueOf(this.green[0]), Integer.valueOf(this.blue[0])));
                return;
            case 1:
                int[] iArr = this.red;
                iArr[0] = progress;
                // Mode 1 puts the stored value in the middle position, between green[0] and
                // blue[0]. Example: green[0] 10, progress 200, blue[0] 0 gives "#0ac800".
                this.activity.applyColor(String.format("#%02x%02x%02x", Integer.valueOf(this.green[0]), Integer.valueOf(iArr[0]), Integer.valueOf(this.blue[0])));
                return;
            default:
                int[] iArr2 = this.red;
                iArr2[0] = progress;
                // Any other mode puts the stored value last, after green[0] and blue[0].
                this.activity.applyColor(String.format("#%02x%02x%02x", Integer.valueOf(this.green[0]), Integer.valueOf(this.blue[0]), Integer.valueOf(iArr2[0])));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every mode ignores the start and end of a drag; only progress changes are acted on.
        switch (mode) {
            case 0:
            case 1:
            default:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
            default:
        }
    }
}
