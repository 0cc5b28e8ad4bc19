/*
 * Seek bar listener that turns a slider position into a hex color string and hands it to the photo
 * editor as the brush color. The three one-element arrays are shared holders for the current
 * channel values, so listeners built over the same arrays see each other's updates. The mode
 * decides where the new value is placed in the color string. The tracking callbacks do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final PhotoEditorActivity activity;
    /**
     * One-element arrays act as mutable boxes; index 0 holds the channel value.
     */
    public final int[] colorR;
    public final int[] colorG;
    public final int[] colorB;

    public ColorSeekBarListener(PhotoEditorActivity photoEditorActivity, int[] colorR, int[] colorG, int[] colorB, int mode) {
        this.mode = mode;
        this.activity = photoEditorActivity;
        this.colorR = colorR;
        this.colorG = colorG;
        this.colorB = colorB;
    }

    private final void startTrackingRed(SeekBar seekBar) {
    }

    private final void stopTrackingRed(SeekBar seekBar) {
    }

    private final void startTrackingGreen(SeekBar seekBar) {
    }

    private final void stopTrackingGreen(SeekBar seekBar) {
    }

    private final void startTrackingBlue(SeekBar seekBar) {
    }

    private final void stopTrackingBlue(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                this.colorR[0] = i;
                // Each %02x prints at least two lowercase hex digits; for example, 255, 128 and 0
                // give #ff8000. A value above 255 would widen the string, so the bar's range
                // should stay within 0 to 255.
                this.activity.setBrushColor(String.format("#%02x%02x%02x", new Object[]{Integer.valueOf(i), Integer.valueOf(this.colorG[0]), Integer.valueOf(this.colorB[0])}));
                return;
            case 1:
                Object[] objArr = new Object[3];
                int[] iArr = this.colorR;
                // The new value is stored in the first holder, then formatted as the middle pair,
                // after the value from the second holder.
                iArr[0] = i;
                objArr[0] = Integer.valueOf(this.colorG[0]);
                objArr[1] = Integer.valueOf(iArr[0]);
                objArr[2] = Integer.valueOf(this.colorB[0]);
                String format = String.format("#%02x%02x%02x", objArr);
                this.activity.setBrushColor(format);
                return;
            default:
                Object[] objArr2 = new Object[3];
                int[] iArr2 = this.colorR;
                // Here the new value, again stored in the first holder, is formatted as the last
                // pair.
                iArr2[0] = i;
                objArr2[0] = Integer.valueOf(this.colorG[0]);
                objArr2[1] = Integer.valueOf(this.colorB[0]);
                objArr2[2] = Integer.valueOf(iArr2[0]);
                this.activity.setBrushColor(String.format("#%02x%02x%02x", objArr2));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
        }
    }
}
