package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;

public final class PrismaDoneClickListener implements View.OnClickListener {
    public final PrismaActivity activity;

    public PrismaDoneClickListener(PrismaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrismaActivity activity = this.activity;
        // The picture shown (styled, at the chosen opacity) goes to the editor the way the
        // other tools hand theirs on.
        app.editor.tools.AppUtils.cachedBitmap = ((android.graphics.drawable.BitmapDrawable) activity.mainImage.getDrawable()).getBitmap();

        // Both branches return RESULT_OK with MESSAGE "done". Only when serviceStatus is true
        // is PhotoEditorActivity also started as a new screen.
        if (activity.serviceStatus) {
            // Open the photo editor, then finish with result
            Intent editorIntent = new Intent(activity, PhotoEditorActivity.class);
            editorIntent.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, editorIntent);

            activity.startActivity(editorIntent);
            activity.finish();
        } else {
            // Finish with result only
            Intent resultIntent = new Intent(activity, PhotoEditorActivity.class);
            resultIntent.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, resultIntent);

            activity.finish();
        }
    }
}
