/*
 * Copies the share screen's file into the device's shared media store when the save row is tapped,
 * and shows a toast with the result. saveToGallery creates the media store entry, streams the
 * file's bytes into it and returns the new uri; it returns null on any failure. actionInProgress
 * blocks taps while a save runs.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The share screen's "save" row. The shown
 * picture (or video) is copied into the device gallery (Pictures/ or Movies/ of the media store),
 * once per visit of the screen.
 */
public final class ShareSaveClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareSaveClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        ShareActivity activity = this.activity;
        // A tap made while another share action holds the flag is ignored.
        if (activity.actionInProgress) {
            return;
        }
        activity.actionInProgress = true;
        activity.toolbar.logButtonClick("Share", "SAVE");
        // The copy runs synchronously on this thread, so the flag is cleared right after the
        // toast.
        Uri saved = saveToGallery(activity.getContentResolver(), activity.shareFile, activity.isVideo);
        Toast.makeText(activity, saved != null ? "Saved to gallery" : "Could not save", Toast.LENGTH_SHORT).show();
        activity.actionInProgress = false;
    }

    /** Copies the file into the media store; the new item's uri, or null when it could not be written. */
    public static Uri saveToGallery(ContentResolver resolver, File file, boolean video) {
        // A null or missing file is reported as a failed save without touching the media store.
        if (file == null || !file.exists()) {
            return null;
        }
        String name = file.getName();
        ContentValues values = new ContentValues();
        Uri collection;
        if (video) {
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // RELATIVE_PATH exists only from Android 10 (Q) onward; on older versions the media
            // store picks the folder itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            }
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // The MIME type comes from the file extension, ignoring case: "a.PNG" gives image/png,
            // and any other extension gives image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // insert returns null when the media store refuses to create the entry, and the save then
        // fails.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        // try-with-resources closes both streams, including on an early return or an exception.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the entry that was already inserted is deleted, so the
            // gallery is not left with a half-written item.
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
