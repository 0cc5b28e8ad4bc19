/*
 * Hands the template background's static image to the eraser through EraserBgActivity.cachedBitmap
 * and starts EraserBgActivity for a result. The static field must be set before the start, because
 * EraserBgSetupListener reads it during setup and then recycles that same bitmap.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundRemoveBgClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundRemoveBgClickListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EraserBgActivity.cachedBitmap = TemplateBackgroundActivity.templateBitmap;
        TemplateBackgroundActivity templateBackgroundActivity = this.activity;
        Intent intent = new Intent(templateBackgroundActivity, EraserBgActivity.class);
        // openFrom marks this launch as the remove-background path, and 1024 is the request code
        // the result comes back with.
        intent.putExtra("openFrom", "openFromRemoveBg");
        templateBackgroundActivity.startActivityForResult(intent, 1024);
    }
}
