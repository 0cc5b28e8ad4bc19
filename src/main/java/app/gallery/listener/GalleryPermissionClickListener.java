/*
 * Requests runtime permissions when the advanced gallery's permission control is clicked, using
 * the Dexter library with the gallery activity as context.
 */
package app.gallery.listener;

import app.callbacks.FragmentHolder;
import app.editor.tools.PermissionListener;

import android.os.Build;
import android.view.View;

import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.karumi.dexter.Dexter;

public final class GalleryPermissionClickListener implements android.view.View.OnClickListener {
    public final GalleryAdvancedActivity activity;

    public GalleryPermissionClickListener(GalleryAdvancedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The full set, camera plus external storage read and write, is used below API 29.
        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // From API 29 on only the camera permission is requested
        String[] requested = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{"android.permission.CAMERA"} : permissions;
        // Dexter checks the chosen set. Results go to a PermissionListener and request errors go
        // to a FragmentHolder, both built around this listener; onSameThread delivers their
        // callbacks on the calling thread.
        Dexter.withContext(activity).withPermissions(requested).withListener(new PermissionListener(this, 2))
                .withErrorListener(new FragmentHolder(this, 11)).onSameThread().check();
    }
}
