package app.listeners;

import app.touch.AdCallback;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's interstitial before the final save: once the ad is closed, or when none is shown,
 * PhotoEditorTask runs in the given mode (4 saves the picture, 7 with the watermark drawn in).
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
        onAdFinished();
    }

    @Override
    public void onAdFinished() {
        // With the watermark showing, the save draws it in first (addWatermark runs
        // PhotoEditorTask 7, which saves and opens the share screen).
        if (mode == 4 && activity.getWatermarkView() != null && activity.getWatermarkView().getVisibility() == android.view.View.VISIBLE) {
            activity.addWatermark();
        } else {
            new PhotoEditorTask(activity, mode).execute(new Void[0]);
        }
    }
}
