package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

public final class TemplateBackgroundGalleryClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundGalleryClickListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    /**
     * Does nothing while the gallery is locked. A toast is shown while the progress view is not
     * GONE, so no pick starts during processing. The picked image returns under request code
     * 20.
     */
    @Override
    public void onClick(View view) {
        TemplateBackgroundActivity templateBackgroundActivity = this.activity;
        if (templateBackgroundActivity.isTemplateBusy) {
            return;
        }
        if (templateBackgroundActivity.progressView.getVisibility() != View.GONE) {
            Toast.makeText(templateBackgroundActivity, "wait till the processing to be completed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(templateBackgroundActivity, GalleryAdvancedActivity.class);
        intent.putExtra("tool", "ACTIVITY_RESULT");
        intent.putExtra("module", "ACTIVITY_RESULT");
        templateBackgroundActivity.startActivityForResult(intent, 20);
    }
}
