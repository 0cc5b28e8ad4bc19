package com.facebook.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

/**
 * The app's own task, which the minifier moved into this package; the constructor picks the role.
 * (MirrorActivity): the mirror screen's save. It draws the mirror view as shown into a bitmap,
 * keeps the current layout's composition (its padding rect: the photo and its mirrored copies),
 * hands it back through AppUtils.cachedBitmap and returns "done" to the editor, as the other
 * tools do.
 * (Context, fileName): the catalogue download of the assets screen. It fetches the given URL into
 * the app's files directory under fileName (filter_codes.json, overlay_codes.json).
 * (TemplateBgFrameActivity): the frame template's download. The three URLs (background,
 * foreground, face) become the screen's default background, overlay and original, then the screen
 * sets up its views (as BitmapDownloadTask does for TemplateBgActivity).
 */
public final class MultiRoleTask extends AsyncTask<String, Void, Object> {
    public final MirrorActivity activity;
    public final Context context;
    public final String fileName;
    public final TemplateBgFrameActivity frameActivity;
    public Bitmap[] templateBitmaps;

    public MultiRoleTask(MirrorActivity activity) {
        this.activity = activity;
        this.context = null;
        this.fileName = null;
        this.frameActivity = null;
    }

    public MultiRoleTask(TemplateBgFrameActivity activity) {
        this.activity = null;
        this.context = null;
        this.fileName = null;
        this.frameActivity = activity;
    }

    public MultiRoleTask(Context context, String fileName) {
        this.activity = null;
        this.context = context;
        this.fileName = fileName;
        this.frameActivity = null;
    }

    @Override
    protected Object doInBackground(String... urls) {
        if (frameActivity != null) {
            // A URL that is missing or fails leaves its bitmap null.
            templateBitmaps = new Bitmap[3];
            for (int i = 0; i < 3 && i < urls.length; i++) {
                if (urls[i] == null || urls[i].isEmpty()) continue;
                try (InputStream in = new URL(urls[i]).openStream()) {
                    templateBitmaps[i] = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.e("MultiRoleTask", "template download failed: " + e);
                }
            }
            return templateBitmaps[2];
        }
        if (activity == null) {
            return download(urls);
        }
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

    private Boolean download(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return Boolean.FALSE;
        }
        File target = new File(context.getFilesDir(), fileName);
        File part = new File(context.getFilesDir(), fileName + ".part");
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            Log.e("MultiRoleTask", "download of " + fileName + " failed: " + e);
            part.delete();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (frameActivity != null) {
            TemplateBgFrameActivity.defaultBackgroundBitmap = templateBitmaps[0];
            TemplateBgFrameActivity.overlayBitmap = templateBitmaps[1];
            // The face goes to the screen's original only: sourceBitmap holds the photo the gallery
            // picked (as BitmapDownloadTask leaves TemplateBgActivity.pickedBitmap).
            frameActivity.originalBitmap = templateBitmaps[2];
            frameActivity.setupViews();
            return;
        }
        if (activity == null) {
            return;
        }
        if (result instanceof Bitmap) {
            AppUtils.cachedBitmap = (Bitmap) result;
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
