/*
 * Saves the ratio screen by rendering its preview frame into an ARGB_8888 bitmap of the frame's
 * size. That bitmap is stored in AppUtils.cachedBitmap, then the activity sets RESULT_OK with a
 * "MESSAGE"="done" intent and finishes. The frame must already be laid out, because a width or
 * height of 0 makes Bitmap.createBitmap throw IllegalArgumentException before anything is cached
 * or the activity finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.RatioActivity;

public final class RatioSaveClickListener implements View.OnClickListener {

    public final RatioActivity activity;
    public RatioSaveClickListener(RatioActivity activity) { this.activity = activity; }
    public void onClick(View view) {
        RatioActivity activity = this.activity;
        View currentPreviewView2 = activity.previewFrame;
        Bitmap createBitmap = Bitmap.createBitmap(currentPreviewView2.getWidth(), currentPreviewView2.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view through a Canvas captures the frame and its children as they currently
        // appear on screen.
        currentPreviewView2.draw(new Canvas(createBitmap));
        if (createBitmap != null) {
            View currentPreviewView = activity.previewFrame;
            int currentHeight = currentPreviewView.getHeight();
            Bitmap createBitmap1 = Bitmap.createBitmap(currentPreviewView.getWidth(), currentHeight, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(createBitmap1);
            currentPreviewView.draw(tempCanvas);
            // The intent carries only the message; the image itself travels through this shared
            // static field.
            AppUtils.cachedBitmap = createBitmap1;
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // The editor is also started directly before this activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.startActivity(intent);
        activity.finish();
    }
}
