package app.listeners;

import app.touch.AdCallback;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's interstitial before the final save: once the ad is closed, or when none is shown,
 * PhotoEditorTask runs in the given mode (4 saves the picture).
 */
public final class PhotoEditorAdListener implements AdCallback {
    public final PhotoEditorActivity activity;
    public final int mode;

    public PhotoEditorAdListener(PhotoEditorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAdClosed() {
        new PhotoEditorTask(activity, mode).execute(new Void[0]);
    }

    @Override
    public void onAdFinished() {
        new PhotoEditorTask(activity, mode).execute(new Void[0]);
    }
}
