/*
 * Sends the template background screen's source bitmap to the eraser screen for background
 * removal, using the static EraserBgActivity.cachedBitmap. It then starts that screen for a result
 * with request code 1024 and openFrom set to "openFromRemoveBg".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateRemoveBgClickListener implements View.OnClickListener {

    public final TemplateBgActivity activity;
    public TemplateRemoveBgClickListener(TemplateBgActivity activity) { this.activity = activity; }
    public void onClick(View view) {
        // Set before the activity is started, so the bitmap is already in place when the eraser
        // screen opens.
        EraserBgActivity.cachedBitmap = this.activity.sourceBitmap;
        TemplateBgActivity activity = this.activity;

        Intent bgExtractIntent = new Intent(activity, EraserBgActivity.class);
        bgExtractIntent.putExtra("openFrom", "openFromRemoveBg");
        activity.startActivityForResult(bgExtractIntent, 1024);
    }
}
