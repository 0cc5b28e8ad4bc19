/*
 * Starts EraserBgActivity for a result with the remove-background marker, handing over the
 * template background's instance sourceBitmap through the static EraserBgActivity.cachedBitmap.
 * TemplateBackgroundRemoveBgClickListener passes the static templateBitmap instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateRemoveBgClickListener2 implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateRemoveBgClickListener2(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TemplateBackgroundActivity templateBackgroundActivity = this.activity;
        // This is set before the start because the eraser's setup reads cachedBitmap and recycles
        // that same object when it is done.
        EraserBgActivity.cachedBitmap = templateBackgroundActivity.sourceBitmap;
        Intent intent = new Intent(templateBackgroundActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromRemoveBg");
        templateBackgroundActivity.startActivityForResult(intent, 1024);
    }
}
