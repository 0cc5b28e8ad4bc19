/*
 * Handles the result of a Dexter multi-permission request for HomeActivity. When every permission
 * is granted, it starts the image picker's capture intent; when any permission is permanently
 * denied, it shows PermissionHelper's dialog instead. Rationale callbacks are answered by resuming
 * the request at once.
 */
package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import rating.PermissionHelper;

public final class PermissionListener implements MultiplePermissionsListener {
    public final HomeActivity activity;

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            try {
                // The capture result comes back to the activity's onActivityResult under request
                // code 1.
                activity.startActivityForResult(activity.imagePicker.createCaptureIntent(), 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionHelper.showPermissionDialog(activity);
        }
    }

    public PermissionListener(HomeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request resumes without any rationale being shown, so the system prompt appears
        // again.
        permissionToken.continuePermissionRequest();
    }
}
