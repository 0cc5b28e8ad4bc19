package app.seekbars;

import app.height.HeightTool;

import com.caltetix.photo.editor.utils.StartPointSeekBar;

/**
 * A slider listener; kind picks the tool. Kind 16: the height tool's
 * slider stretches its band.
 */
public final class SeekBarHandler implements StartPointSeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekBarHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
        if (kind == 16) {
            ((HeightTool) target).onValueChange(value);
        }
    }
}
