/*
 * Handles the outcome of a multi-permission request through Dexter's listener: num picks the
 * screen and obj holds that screen's object. Num 0 reacts only to a permanent denial. Num 1 and
 * any other value launch a camera capture intent once everything is granted, on the home screen
 * and the advanced gallery screen respectively. Every case calls
 * PremiumManager.showPermissionDeniedDialog when any permission is permanently denied.
 */
package app.editor.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import app.gallery.listener.GalleryPermissionClickListener;

public final class PermissionListener implements MultiplePermissionsListener {
    public final int num;
    /**
     * Must match num: an Activity for 0, a HomeActivity for 1 and a GalleryPermissionClickListener
     * otherwise, or the casts in onPermissionsChecked throw ClassCastException.
     */
    public final Object obj;

    public PermissionListener(Object obj, int num) {
        this.num = num;
        this.obj = obj;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List permissions, PermissionToken token) {
        switch (this.num) {
            case 0:
                // Every branch continues the request straight away without showing any rationale
                // first.
                token.continuePermissionRequest();
                return;
            case 1:
                token.continuePermissionRequest();
                return;
            default:
                token.continuePermissionRequest();
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        switch (this.num) {
            case 0:
                // The grant result is read but not used; this branch acts only on a permanent
                // denial.
                report.areAllPermissionsGranted();
                if (report.isAnyPermissionPermanentlyDenied()) {
                    app.premium.PremiumManager.showPermissionDeniedDialog((Activity) this.obj);
                }
                return;
            case 1:
                if (report.areAllPermissionsGranted()) {
                    HomeActivity activity2 = (HomeActivity) this.obj;
                    try {
                        // Request code 1 identifies this capture in the activity's result
                        // callback. An IOException from building the intent, or no app to handle
                        // it, ends in a toast instead.
                        activity2.startActivityForResult(activity2.photoHelper.createImageCaptureIntent(), 1);
                    } catch (IOException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity2, "Unable to open camera", Toast.LENGTH_SHORT).show();
                    }
                }
                // This check runs whatever the grant result was, but a permanently denied
                // permission means not all were granted, so at most one of the two actions
                // happens.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    app.premium.PremiumManager.showPermissionDeniedDialog((HomeActivity) this.obj);
                    return;
                }
                return;
            default:
                boolean allGranted = report.areAllPermissionsGranted();
                GalleryPermissionClickListener listener = (GalleryPermissionClickListener) this.obj;
                if (allGranted) {
                    GalleryAdvancedActivity activity3 = listener.activity;
                    try {
                        // Same flow as num 1, but the camera runs on the gallery activity reached
                        // through the listener, with request code 345.
                        activity3.startActivityForResult(activity3.resultHandler.createImageCaptureIntent(), 345);
                    } catch (IOException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity3, "Unable to open camera", Toast.LENGTH_SHORT).show();
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    app.premium.PremiumManager.showPermissionDeniedDialog(listener.activity);
                    return;
                }
                return;
        }
    }
}
