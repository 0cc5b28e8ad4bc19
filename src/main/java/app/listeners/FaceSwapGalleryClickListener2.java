/*
 * Opens the gallery from the face swap screen to pick a picture. Both extras mark the request as
 * one that returns a result, and the pick comes back to FaceSwapActivity's result handling under
 * request code 21.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.FaceSwapActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;

public final class FaceSwapGalleryClickListener2 implements View.OnClickListener {
    public final FaceSwapActivity activity;
    public FaceSwapGalleryClickListener2(FaceSwapActivity faceSwapActivity) {
        this.activity = faceSwapActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("activity_result", true);
        intent.putExtra("tool", "activity_result");
        this.activity.startActivityForResult(intent, 21);
    }
}
