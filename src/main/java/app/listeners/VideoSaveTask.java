/*
 * Downloads the result video, saves it to the shared Movies location, then hands off to the share
 * flow. Action 0 runs on a worker thread and streams the activity's video URL into a new media
 * entry. It then posts a second instance with action 1 to the UI thread to show the saved toast,
 * looks up the file path, builds the share intent and starts the ad sequence. On any exception, it
 * removes a half-written entry where it can and posts an error runnable to the UI thread.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import app.ads3.AdHelper;
import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.VideoResultActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class VideoSaveTask implements Runnable {
    public final int action;
    public final VideoResultActivity activity;

    public VideoSaveTask(VideoResultActivity videoResultActivity, int i) {
        this.action = i;
        this.activity = videoResultActivity;
    }

    @Override
    public final void run() {
        VideoResultActivity videoResultActivity = this.activity;
        switch (this.action) {
            case 0:
                String str = videoResultActivity.videoUrl;
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                OutputStream openOutputStream = null;
                Uri fromFile = null;
                // Set once every stream is closed. It separates failures during the copy, which
                // need cleanup, from later ones, which keep the saved file.
                boolean copied = false;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                    httpURLConnection.connect();
                    inputStream = httpURLConnection.getInputStream();
                    ContentResolver contentResolver = videoResultActivity.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    // The display name uses the current time in milliseconds, as
                    // video_<millis>.mp4.
                    contentValues.put("_display_name", "video_" + System.currentTimeMillis() + ".mp4");
                    contentValues.put("mime_type", "video/mp4");
                    // These values are used only by the MediaStore insert on the Android Q branch.
                    contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + "/PicShiner");
                    // From Q on, the entry is inserted into MediaStore's external video
                    // collection. Below Q, a file Uri in the public Movies folder is built with
                    // its own timestamp, which can differ from the display name above.
                    fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues) : Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "video_" + System.currentTimeMillis() + ".mp4"));
                    openOutputStream = contentResolver.openOutputStream(fromFile);
                    // Uses a 4096-byte buffer; a 10,000-byte video is copied in three reads of
                    // 4096, 4096 and 1808 bytes before read returns -1.
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read != -1) {
                            openOutputStream.write(bArr, 0, read);
                        } else {
                            openOutputStream.flush();
                            openOutputStream.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                            copied = true;
                            // The toast must be shown on the UI thread, so action 1 is posted
                            // rather than run here.
                            videoResultActivity.runOnUiThread(new VideoSaveTask(videoResultActivity, 1));
                            Intent intent = new Intent(videoResultActivity, ShareActivity.class);
                            String str2 = null;
                            // The _data column gives a filesystem path for the saved Uri; if the
                            // cursor is null or has no row, the path extra stays null.
                            Cursor query = videoResultActivity.getContentResolver().query(fromFile, new String[]{"_data"}, null, null, null);
                            if (query != null) {
                                try {
                                    if (query.moveToFirst()) {
                                        str2 = query.getString(query.getColumnIndexOrThrow("_data"));
                                    }
                                } catch (Throwable th) {
                                    // The cursor is closed before rethrowing, and any failure
                                    // while closing is attached as suppressed, so the original
                                    // error is kept.
                                    try {
                                        query.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                    throw th;
                                }
                            }
                            if (query != null) {
                                query.close();
                            }
                            intent.putExtra("path", str2);
                            intent.putExtra("isResult", true);
                            intent.putExtra("isVideo", true);
                            // The loader is dismissed only while the activity is neither finishing
                            // nor destroyed.
                            if (!videoResultActivity.isFinishing() && !videoResultActivity.isDestroyed()) {
                                videoResultActivity.loader.dismiss();
                            }
                            // The share screen opens only from the ad callback, after the ad
                            // sequence has ended.
                            // The ad flow builds its loading dialog, so it runs on the UI thread.
                            videoResultActivity.runOnUiThread(() -> AdHelper.showAdsSequentially(videoResultActivity, videoResultActivity.adUnitIds, AdHelper.fullScreenAdEnabled, new MultiTypeCallback(14, videoResultActivity, intent)));
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Only an unfinished copy is undone: streams are closed quietly, the
                    // connection is dropped and, on Q and later, the inserted entry is deleted so
                    // no partial video remains.
                    if (!copied) {
                        AppUtils.closeQuietly(openOutputStream);
                        AppUtils.closeQuietly(inputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fromFile != null) {
                            try {
                                videoResultActivity.getContentResolver().delete(fromFile, null, null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    e.printStackTrace();
                    // Whatever the cause, the error is handed to the UI thread together with the
                    // activity.
                    videoResultActivity.runOnUiThread(new com.facebook.UiThreadRunnable(22, videoResultActivity, e));
                }
                break;
            // Action 1, or any other value, shows the saved confirmation; it is reached through
            // the runOnUiThread post above.
            default:
                int i = VideoResultActivity.defaultValue;
                Toast.makeText(videoResultActivity, "Video saved to Gallery!", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
