/*
 * Hands the HSl screen's preview bitmap to the photo editor when tapped. The bitmap travels
 * through the static AppUtils.cachedBitmap rather than the intent. The editor is then started with
 * a "done" message, the same intent is set as an OK result, and the HSl activity finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.caltetix.photo.editor.activities.HSlActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import app.editor.tools.AppUtils;

public final class HSlSaveClickListener implements View.OnClickListener {
    public final HSlActivity activity;

    public HSlSaveClickListener(HSlActivity hSlActivity) {
        this.activity = hSlActivity;
    }

    @Override
    public final void onClick(View view) {
        HSlActivity hSlActivity = this.activity;
        // When the preview holds no bitmap, cachedBitmap keeps whatever value it had before.
        if (((BitmapDrawable) hSlActivity.previewImage.getDrawable()).getBitmap() != null) {
            AppUtils.cachedBitmap = ((BitmapDrawable) hSlActivity.previewImage.getDrawable()).getBitmap();
        }
        Intent intent = new Intent(hSlActivity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // RESULT_OK is set and the editor is started before finishing.
        hSlActivity.setResult(Activity.RESULT_OK, intent);
        hSlActivity.startActivity(intent);
        hSlActivity.finish();
    }
}
