/*
 * Opens the gallery screen from the AI enhancer. It marks the request as an activity result and
 * waits for the picked image to come back through the activity's result callback.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;

public final class AiEnhancerGalleryClickListener implements View.OnClickListener {
    public final AiImageEnhacerActivity activity;

    public AiEnhancerGalleryClickListener(AiImageEnhacerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The extra "tool" = "activity_result" uses lowercase, unlike the "ACTIVITY_RESULT" value
        // sent by the hair-style and template gallery listeners.
        AiImageEnhacerActivity activity = this.activity;
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");
        // The request code is the activity's MAX_LIMIT field, so the activity's result handler
        // must check for that same value to pick out this gallery result.
        activity.startActivityForResult(intent, activity.MAX_LIMIT);
    }
}
