/*
 * Opens the eraser screen from the remove-background screen and waits for its result under request
 * code 1024.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;


import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgEraserClick implements View.OnClickListener {
    public final RemoveBgObjectsActivity activity;

    public RemoveBgEraserClick(RemoveBgObjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int unused = RemoveBgObjectsActivity.INITIAL_INDEX;
        RemoveBgObjectsActivity activity = this.activity;
        activity.getClass();
        // The shared static bitmap is cleared before launch, so the eraser screen does not start
        // with one left over from an earlier use.
        EraserBgActivity.cachedBitmap = null;
        Intent intent = new Intent(activity, EraserBgActivity.class);
        // openFrom tells the eraser screen which screen opened it.
        intent.putExtra("openFrom", "openFromRemoveBg");
        activity.startActivityForResult(intent, 1024);
    }
}
