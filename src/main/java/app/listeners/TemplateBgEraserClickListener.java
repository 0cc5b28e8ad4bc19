/*
 * Opens the eraser screen for the template background's source bitmap. The bitmap is handed over
 * through the static EraserBgActivity.cachedBitmap rather than the intent, and the launch is
 * marked with openFrom set to openFromRemoveBg.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgEraserClickListener implements View.OnClickListener {
    private final TemplateBgActivity activity;

    public TemplateBgEraserClickListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateBgActivity activity = this.activity;
        EraserBgActivity.cachedBitmap = activity.sourceBitmap;
        Intent intent = new Intent(activity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromRemoveBg");
        // Request code 1024 identifies this launch when its result returns to the template
        // activity.
        activity.startActivityForResult(intent, 1024);
    }
}
