package com.facebook.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The mirror screen's save task (the app's own class under a minified name). It draws the mirror
 * view as shown into a bitmap, keeps the cell of the current layout, hands it back through
 * AppUtils.cachedBitmap and returns "done" to the editor, as the other tools do.
 */
public final class I_2 extends AsyncTask<Void, Void, Bitmap> {
    public final MirrorActivity activity;

    public I_2(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int width = activity.mirrorView.getWidth();
        int height = activity.mirrorView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        activity.mirrorView.draw(new Canvas(full));
        RectF area = activity.mirrorView.layers[activity.mirrorView.currentIndex].padding;
        if (area == null) {
            return full;
        }
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(width, Math.round(area.right));
        int bottom = Math.min(height, Math.round(area.bottom));
        if (right - left <= 0 || bottom - top <= 0) {
            return full;
        }
        return Bitmap.createBitmap(full, left, top, right - left, bottom - top);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            AppUtils.cachedBitmap = bitmap;
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(-1, intent);
        activity.finish();
    }
}
