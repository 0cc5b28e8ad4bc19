/*
 * Opens the advanced gallery from the hair-style screen to pick a photo. The choice comes back
 * through the activity's result callback under request code 20.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.ChangeHairStyleActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

public final class HairStyleGalleryClickListener implements View.OnClickListener {
    public final ChangeHairStyleActivity activity;

    public HairStyleGalleryClickListener(ChangeHairStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChangeHairStyleActivity activity = this.activity;
        activity.getClass();
        Intent intent = new Intent(activity, (Class<?>) GalleryAdvancedActivity.class);
        // Both extras are set to "ACTIVITY_RESULT", so the gallery returns a result instead of
        // opening a tool.
        intent.putExtra("tool", "ACTIVITY_RESULT");
        intent.putExtra("module", "ACTIVITY_RESULT");
        // Request code 20 must match the code the activity checks in onActivityResult.
        activity.startActivityForResult(intent, 20);
    }
}
