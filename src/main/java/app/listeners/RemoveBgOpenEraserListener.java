/*
 * Opens the background eraser from the remove-background screen with request code 1024, tagging
 * the intent with the remove-background origin value.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgOpenEraserListener implements View.OnClickListener {
    public final RemoveBgObjectsActivity activity;

    public RemoveBgOpenEraserListener(RemoveBgObjectsActivity removeBgObjectsActivity) {
        this.activity = removeBgObjectsActivity;
    }

    @Override
    public void onClick(View view) {
        int i = RemoveBgObjectsActivity.INITIAL_INDEX;
        // The shared static bitmap is cleared first, so the eraser does not receive an image left
        // there by an earlier launch from another screen.
        EraserBgActivity.cachedBitmap = null;
        RemoveBgObjectsActivity removeBgObjectsActivity = this.activity;
        Intent intent = new Intent(removeBgObjectsActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromRemoveBg");
        removeBgObjectsActivity.startActivityForResult(intent, 1024);
    }
}
