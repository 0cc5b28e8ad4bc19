package app.listeners;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;

/**
 * Serves both as the update-check success listener and the permission-request error listener. mode
 * is read only in onError.
 */
public final class MainPermissionCallback implements PermissionRequestErrorListener, OnSuccessListener {
    public final int mode;
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo result = (AppUpdateInfo)obj;
        int requestCode = MainActivity.permissionRequestCode;
        MainActivity host = this.activity;
        host.getClass();
        // With an update available and the flexible flow allowed, the update flow is launched and the method returns,
        // so the install status check below is skipped.
        if (result.updateAvailability() == 2) {
            // The flexible flow (type 0) is the one this check offers.
            if (result.isUpdateTypeAllowed(0)) {
                try {
                    host.appUpdateManager.startUpdateFlowForResult(result, 0, host, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged, and the method still returns.
                    e.printStackTrace();
                }

                return;
            }
        }

        // Install status 11 (downloaded) shows the ready snackbar. This is also reached when an update is available but
        // the flexible flow is not allowed.
        if (result.installStatus() == 11) {
            host.showReadySnackbar();
        }
    }

    @Override
    public void onError(DexterError error) {
        switch(this.mode) {
            case 0:
                int requestCode = MainActivity.permissionRequestCode;
                Toast.makeText(this.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
            default:
                int fallbackCode = MainActivity.permissionRequestCode;
                Toast.makeText(this.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
        }

    }
}
