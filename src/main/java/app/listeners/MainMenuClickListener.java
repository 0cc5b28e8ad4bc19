/*
 * Click handler for the main screen with three actions chosen by mode. Mode 0 opens the premium
 * screen, mode 1 routes the home-screen buttons by view id, and any other mode completes a pending
 * in-app update through the activity's AppUpdateManager. In mode 1 the camera entries first
 * request permissions through Dexter. The other entries log an analytics event, set the activity's
 * currentTool code and then call openToolIfAllowed.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MainActivity;
import com.karumi.dexter.Dexter;

import com.google.android.play.core.appupdate.AppUpdateManager;
import app.premium.PremiumManager;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                PremiumManager.openPremium(activity, 13337);
                return;
            case 1:
                switch (view.getId()) {
                    case R.id.bottol_collage:
                    case R.id.tvCollageMode: {
                        activity.mFirebaseAnalytics.logEvent("HOME", "CAMERA");
                        // Below Android 10 (API 29) the storage read and write permissions are
                        // requested with the camera; from Android 10 on, only the camera
                        // permission is requested.
                        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            permissions = new String[]{"android.permission.CAMERA"};
                        }
                        // onSameThread delivers Dexter's callbacks on the calling thread; the
                        // results go to MainPermissionListener in mode 0 and errors go to
                        // MainPermissionCallback in mode 1.
                        Dexter.withContext(activity).withPermissions(permissions).withListener(new MainPermissionListener(activity, 0)).withErrorListener(new MainPermissionCallback(activity, 1)).onSameThread().check();
                        break;
                    }
                    case R.id.bottom_cutout:
                    case R.id.tvCollageMode1:
                        activity.mFirebaseAnalytics.logEvent("HOME", "COLLAGE");
                        activity.currentTool = 3;
                        activity.openToolIfAllowed();
                        break;
                    case R.id.cutout:
                        activity.mFirebaseAnalytics.logEvent("HOME", "CUTOUT");
                        activity.currentTool = 2;
                        activity.openToolIfAllowed();
                        break;
                    case R.id.bottom_editor:
                    case R.id.tvGoToEditor:
                        activity.mFirebaseAnalytics.logEvent("HOME", "EDITOR");
                        activity.currentTool = 1;
                        activity.openToolIfAllowed();
                        break;
                    // btnCollage opens the same tool code 1 as the editor buttons but logs
                    // BOTTOM_EDITOR instead of EDITOR.
                    case R.id.btnCollage:
                        activity.mFirebaseAnalytics.logEvent("HOME", "BOTTOM_EDITOR");
                        activity.currentTool = 1;
                        activity.openToolIfAllowed();
                        break;
                    case R.id.tvPresetList:
                        activity.mFirebaseAnalytics.logEvent("HOME", "PRESETS");
                        activity.currentTool = 13;
                        activity.openToolIfAllowed();
                        break;
                    // Any other view id does nothing in this mode.
                    default:
                        break;
                }
                return;
            default:
                AppUpdateManager appUpdateManager = activity.appUpdateManager;
                // With no update manager the click does nothing.
                if (appUpdateManager != null) {
                    appUpdateManager.completeUpdate();
                }
                return;
        }
    }
}
