/*
 * Like the instance-based launch from the template background screen, but passes the class-wide
 * source bitmap to the eraser instead of the instance's original bitmap.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgStaticEraserListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgStaticEraserListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }

    @Override
    public void onClick(View view) {
        // The static field is assigned before the intent is created, so the bitmap is set when the
        // eraser starts; 1024 again marks the returned result.
        EraserBgActivity.cachedBitmap = TemplateBgFrameActivity.sourceBitmap;
        TemplateBgFrameActivity templateBgFrameActivity = this.activity;
        Intent intent = new Intent(templateBgFrameActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromRemoveBg");
        templateBgFrameActivity.startActivityForResult(intent, 1024);
    }
}
