/*
 * Opens the gallery from the face swap screen when tapped, asking for a picked image back.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.FaceSwapActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;

public final class FaceSwapGalleryClickListener implements View.OnClickListener {
    public final FaceSwapActivity activity;

    public FaceSwapGalleryClickListener(FaceSwapActivity faceSwapActivity) {
        this.activity = faceSwapActivity;
    }

    @Override
    public final void onClick(View view) {
        // The extras set activity_result to true and tool to the string "activity_result";
        // whatever the gallery returns arrives in onActivityResult with request code 22.
        this.activity.startActivityForResult(
                new Intent(this.activity, GalleryActivity.class)
                        .putExtra("activity_result", true)
                        .putExtra("tool", "activity_result"),
                22);
    }
}
