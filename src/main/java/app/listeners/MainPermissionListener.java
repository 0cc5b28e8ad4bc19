/*
 * Reacts to the result of a Dexter multi-permission request made from MainActivity, and both modes
 * behave the same. The rationale callback continues the request without showing any explanation.
 * When every permission is granted, the activity's photoPicker builds an image capture intent that
 * is launched for result with request code 1. If any permission is permanently denied,
 * PremiumManager shows its denied dialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;

import com.caltetix.photo.editor.activities.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

public final class MainPermissionListener implements MultiplePermissionsListener {
    public final int mode;
    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        int i = this.mode;
        switch (i) {
            case 0:
                // The request goes on straight away, with no rationale shown first.
                permissionToken.continuePermissionRequest();
                return;
            default:
                permissionToken.continuePermissionRequest();
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        int i = this.mode;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // Building the intent may throw IOException, and launching it
                    // ActivityNotFoundException. Either is only printed, so the user sees nothing
                    // happen.
                    try {
                        activity.startActivityForResult(activity.photoPicker.createImageCaptureIntent(), 1);
                    } catch (IOException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // This check is separate from the grant check, so a mix of granted and permanently
                // denied permissions skips the camera and shows the dialog.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    app.premium.PremiumManager.showPermissionDeniedDialog(activity);
                    return;
                }
                return;
            default:
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    try {
                        activity.startActivityForResult(activity.photoPicker.createImageCaptureIntent(), 1);
                    } catch (IOException | ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    }
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    app.premium.PremiumManager.showPermissionDeniedDialog(activity);
                    return;
                }
                return;
        }
    }
}
