/*
 * Finishes the splash editing screen. The drawing view's result bitmap is handed on through
 * AppUtils.cachedBitmap, and the activity returns RESULT_OK with MESSAGE set to done.
 * PhotoEditorActivity is also launched when serviceEnabled is set.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SplashActivity;

import app.editor.tools.AppUtils;

public final class SplashDoneClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashDoneClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Bitmap sourceBitmap = SplashActivity.sourceBitmap;
        SplashActivity activity = this.activity;
        
        // Get result bitmap
        Bitmap resultBitmap = SplashActivity.drawingView.resultBitmap;
        
        // A null result leaves whatever bitmap was cached before in place.
        if (resultBitmap != null) {
            // Cache the result bitmap for reuse
            AppUtils.cachedBitmap = resultBitmap;
        }

        // Both branches return RESULT_OK with MESSAGE "done". Only when serviceStatus is true
        // is PhotoEditorActivity also started.
        if (activity.serviceEnabled) {
            Intent intent = new Intent(activity, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, intent);

            // The same intent serves both as the result data and as the launch intent.
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        }
    }
}
