/*
 * Opens the advanced gallery from the template background screen. The picked photo comes back
 * through the activity's result callback under request code 20.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

public final class TemplateBgGalleryClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBgGalleryClickListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateBackgroundActivity activity = this.activity;
        Intent intent = new Intent(activity, (Class<?>) GalleryAdvancedActivity.class);
        // Both extras are "ACTIVITY_RESULT", the same values the hair-style gallery listener
        // sends.
        intent.putExtra("tool", "ACTIVITY_RESULT");
        intent.putExtra("module", "ACTIVITY_RESULT");
        // The activity's onActivityResult must check request code 20 to pick out this result.
        activity.startActivityForResult(intent, 20);
    }
}
