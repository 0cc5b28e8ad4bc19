/*
 * Launches the eraser screen for result 1024 with openFrom set to openFromRemoveBg, the same way
 * as the other eraser listener. The bitmap handed over here is the static
 * RemoveBgActivity.selectedBitmap, not the instance's currentBitmap.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class RemoveBgEraserOpenListener
        implements View.OnClickListener {

    public final RemoveBgActivity activity;

    public RemoveBgEraserOpenListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is assigned before startActivityForResult so the static field is filled by the time
        // the eraser screen starts.
        EraserBgActivity.cachedBitmap = RemoveBgActivity.selectedBitmap;

        RemoveBgActivity a = this.activity;
        Intent i = new Intent(a, EraserBgActivity.class);
        i.putExtra("openFrom", "openFromRemoveBg");

        a.startActivityForResult(i, 1024);
    }
}
