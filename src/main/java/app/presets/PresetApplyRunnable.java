package app.presets;

import app.bridge3.DelegatingCallback;
import app.items.PresetItem;

import com.caltetix.photo.editor.activities.PresetActivity;

/**
 * Applies a picked preset a moment after the tap (its callers PresetItemClickListener
 * and PresetActivity post it with the loading view shown). It is the selection that
 * DelegatingCallback's toggle reads (activity, preset, position); the toggle loads the preset's
 * filter steps and moves the adapter's highlight.
 */
public final class PresetApplyRunnable implements Runnable {
    public final PresetActivity activity;
    public final PresetItem preset;
    public final int position;
    public final int mode;
    public final boolean rewarded;

    public PresetApplyRunnable(PresetActivity activity, PresetItem preset, int position, int mode, boolean rewarded) {
        this.activity = activity;
        this.preset = preset;
        this.position = position;
        this.mode = mode;
        this.rewarded = rewarded;
    }

    @Override
    public void run() {
        new DelegatingCallback(this, 0).onToggle(true);
    }
}
