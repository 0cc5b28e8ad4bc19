/*
 * Handles the preset screen's buttons, with the action fixed at construction choosing what a tap
 * does. Actions 0 and 1 close the exit dialog and clear its shown flag, and 1 also finishes the
 * screen. Action 2 runs the back handling, and 3 opens the photo editor with the current image and
 * preset key. Action 4 and any other value call prepareSnapshot.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;

public final class PresetActionClickListener implements View.OnClickListener {
    public final int action;
    public final PresetActivity activity;

    public PresetActionClickListener(PresetActivity presetActivity, int action) {
        this.action = action;
        this.activity = presetActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PresetActivity presetActivity = this.activity;
                presetActivity.exitDialog.dismiss();
                // The flag is cleared together with the dismiss, so exitDialogShown matches what
                // is on screen.
                presetActivity.exitDialogShown = false;
                return;
            case 1:
                PresetActivity presetActivity2 = this.activity;
                presetActivity2.exitDialog.dismiss();
                presetActivity2.exitDialogShown = false;
                presetActivity2.finish();
                presetActivity2.finish();
                return;
            case 2:
                PresetActivity presetActivity3 = this.activity;
                Bitmap bitmap3 = PresetActivity.sharedBitmap;
                presetActivity3.onBackPressed();
                return;
            case 3:
                PresetActivity presetActivity4 = this.activity;
                Bitmap bitmap4 = PresetActivity.sharedBitmap;
                Intent intent = new Intent(presetActivity4.getApplicationContext(), PhotoEditorActivity.class);
                // With no selected photo paths, the image goes through the static preloadedBitmap
                // and use_bitmap tells the editor to read it; otherwise the path list travels in
                // the intent.
                if (presetActivity4.selectedPhotosPath.isEmpty()) {
                    PhotoEditorActivity.preloadedBitmap = PresetActivity.sharedBitmap;
                    intent.putExtra("use_bitmap", true);
                } else {
                    intent.putExtra("SELECTED_PHOTOS", presetActivity4.selectedPhotosPath);
                }
                // The preset key and openFrom are added in both cases, and the preset screen stays
                // open behind the editor.
                intent.putExtra("preset", presetActivity4.presetKey);
                intent.putExtra("openFrom", "openPaint");
                presetActivity4.startActivity(intent);
                return;
            case 4:
                PresetActivity presetActivity5 = this.activity;
                Bitmap bitmap5 = PresetActivity.sharedBitmap;
                presetActivity5.prepareSnapshot();
                return;
            default:
                PresetActivity presetActivity6 = this.activity;
                Bitmap bitmap6 = PresetActivity.sharedBitmap;
                presetActivity6.prepareSnapshot();
                return;
        }
    }
}
