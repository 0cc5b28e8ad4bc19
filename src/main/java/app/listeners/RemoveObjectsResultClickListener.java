/*
 * On click, opens ImageResultActivity for the remove-objects result. The edited bitmap and
 * RemoveObjectsActivity's static sourceBitmap are handed over through static fields of
 * ImageResultActivity, not through the intent. The intent carries the module name, the watermark
 * flag and the image origin copied from this activity's own launch intent.
 */
package app.listeners;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;

import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

public final class RemoveObjectsResultClickListener implements View.OnClickListener {
    public final RemoveObjectsActivity activity;

    public RemoveObjectsResultClickListener(RemoveObjectsActivity removeObjectsActivity) {
        this.activity = removeObjectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RemoveObjectsActivity removeObjectsActivity = this.activity;
        ImageResultActivity.resultBitmap = removeObjectsActivity.editorView.getCurrentBitmap();
        ImageResultActivity.currentBitmap = RemoveObjectsActivity.sourceBitmap;
        Intent intent = new Intent(removeObjectsActivity, ImageResultActivity.class);
        intent.putExtra("module", "REMOVE_OBJECTS");
        intent.putExtra("resultWatermark", removeObjectsActivity.hasWatermark);
        BaseBundle extras = removeObjectsActivity.getIntent().getExtras();
        boolean booleanExtra = removeObjectsActivity.getIntent().getBooleanExtra("use_bitmap", false);
        // use_bitmap is copied only when it is true, so a receiver that reads it with the same
        // false default sees the same value either way.
        if (booleanExtra) {
            intent.putExtra("use_bitmap", booleanExtra);
        }
        // Demo launches forward their image id. Every other launch forwards SELECTED_PHOTOS, which
        // is null if the launching intent did not carry it.
        if (extras != null && extras.getBoolean("demoImages", false)) {
            String string = extras.getString("demo_images_id");
            intent.putExtra("demoImages", true);
            intent.putExtra("demo_images_id", string);
        } else {
            intent.putExtra("SELECTED_PHOTOS", removeObjectsActivity.getIntent().getStringExtra("SELECTED_PHOTOS"));
        }
        removeObjectsActivity.startActivity(intent);
    }
}
