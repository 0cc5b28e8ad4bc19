/*
 * Hands the remove-background screen's current bitmap to the eraser screen through the static
 * EraserBgActivity.cachedBitmap. It then starts that screen for a result with request code 1024
 * and an openFrom extra naming the remove-background screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class RemoveBgEraserListener
        implements View.OnClickListener {

    public final RemoveBgActivity activity;

    public RemoveBgEraserListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoveBgActivity a = this.activity;

        // The bitmap travels in a static field, not in the intent, so it has to be assigned before
        // the activity is launched.
        EraserBgActivity.cachedBitmap = a.currentBitmap;

        Intent i = new Intent(a, EraserBgActivity.class);
        i.putExtra("openFrom", "openFromRemoveBg");

        a.startActivityForResult(i, 1024);
    }
}
