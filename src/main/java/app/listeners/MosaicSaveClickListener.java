/*
 * Saves the mosaic edit: the mosaic is rendered from MosaicActivity's static selectedBitmap and
 * the activity's mosaicBitmap and stored in AppUtils.cachedBitmap. PhotoEditorActivity is then
 * given as the result intent and also started, with MESSAGE "done", and the mosaic screen
 * finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.MosaicActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class MosaicSaveClickListener implements android.view.View.OnClickListener {
    public final MosaicActivity activity;
    public MosaicSaveClickListener(MosaicActivity mosaicActivity) {
        this.activity = mosaicActivity;
    }

    @Override
    public void onClick(View view) {
        // When rendering returns null, cachedBitmap keeps whatever it held before, and the editor
        // is still opened.
        if (activity.mosaicView.renderMosaic(MosaicActivity.selectedBitmap, activity.mosaicBitmap) != null) {
            AppUtils.cachedBitmap = activity.mosaicView.renderMosaic(MosaicActivity.selectedBitmap, activity.mosaicBitmap);
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // The same intent is also started directly before this screen finishes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.startActivity(intent);
        activity.finish();
    }
}
