/*
 * Once every requested permission is granted, starts the Intent from
 * imagePicker.createCaptureIntent for MainActivity with request code 1.
 * MainActivity.onActivityResult answers that code by opening imagePicker.photoPath in
 * PhotoEditorActivity. A permanent denial shows the settings dialog instead.
 */
package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.caltetix.photo.editor.utils.AppOpenManager;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import rating.PermissionHelper;

public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            MainActivity currentActivity = this.activity;
            try {
                // Cleared before the capture starts. An IOException while building the intent, or
                // no activity to handle it, is only logged, and nothing opens.
                AppOpenManager.canShowAd = false;
                Intent captureIntent = currentActivity.imagePicker.createCaptureIntent();
                currentActivity.startActivityForResult(captureIntent, 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            PermissionHelper.showSettingsDialog(this.activity);
        }
    }
}
