/*
 * Starts the background eraser from the template background screen. It hands over this instance's
 * original bitmap through the eraser's static field and requests a result with code 1024.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgEraserListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgEraserListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }

    @Override
    public void onClick(View view) {
        TemplateBgFrameActivity templateBgFrameActivity = this.activity;
        EraserBgActivity.cachedBitmap = templateBgFrameActivity.originalBitmap;
        Intent intent = new Intent(templateBgFrameActivity, EraserBgActivity.class);
        // Uses the same origin value as the remove-background launch, so the eraser receives
        // identical extras from both screens.
        intent.putExtra("openFrom", "openFromRemoveBg");
        templateBgFrameActivity.startActivityForResult(intent, 1024);
    }
}
