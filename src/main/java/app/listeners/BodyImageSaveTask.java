/*
 * Second half of the image load started by BodyImageLoadTask. Mode 0 runs on a worker thread and
 * writes BodyActivity.currentBitmap into the app's private storage. Any other mode runs on the UI
 * thread to show the preview and make the edit screen usable. Both read state that the load task
 * already set on the owner's activity.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.caltetix.photo.editor.activities.BodyActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import java.io.FileOutputStream;

public final class BodyImageSaveTask implements Runnable {

    public final int mode;
    /**
     * The load task that created this one; only its activity is read.
     */
    public final BodyImageLoadTask owner;

    public BodyImageSaveTask(BodyImageLoadTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BodyImageLoadTask owner = this.owner;
                try {
                    // MODE_PRIVATE overwrites any earlier original.png from a previous
                    // session.
                    try (FileOutputStream output = owner.activity.openFileOutput("original.png", Context.MODE_PRIVATE)) {
                        BodyActivity activity = owner.activity;
                        // The bytes written are JPEG at quality 100, whatever extension the file
                        // name carries.
                        BodyActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    }
                    return;
                } catch (Exception e) {
                    Log.d("My", "Error (save Original): " + e.getMessage());
                    return;
                }
            }
            default: {
                BodyActivity activity = this.owner.activity;
                // Shows the separate preview copy, not currentBitmap itself.
                activity.imageView.setImageBitmap(activity.previewBitmap);
                // The loading flag is cleared only after the image is in place and before the
                // progress view is hidden.
                activity.isLoading = false;
                activity.progressView.setVisibility(View.GONE);
                ScreenHelpers.setLinearLayoutManager(0, false, activity.recyclerView);
                activity.recyclerView.setAdapter(activity.adapter);
                activity.recyclerView.setHasFixedSize(true);
                // The four buttons get the activity as their click listener only here, after the
                // image is shown.
                activity.firstButton.setOnClickListener(activity);
                activity.secondButton.setOnClickListener(activity);
                activity.thirdButton.setOnClickListener(activity);
                activity.fourthButton.setOnClickListener(activity);
                activity.logScreen("Page - Edit zone");
                return;
            }
        }
    }
}
