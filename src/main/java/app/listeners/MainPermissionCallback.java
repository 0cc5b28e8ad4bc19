package app.listeners;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import update.UpdateFlow;
import update.UpdateInstaller;
import update.UpdateResult;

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
        UpdateResult result = (UpdateResult)obj;
        int requestCode = MainActivity.permissionRequestCode;
        MainActivity host = this.activity;
        host.getClass();
        // With status 2 and a pending intent, the update flow is launched and the method returns,
        // so the errorCode check below is skipped.
        if (result.status == 2) {
            UpdateInstaller.prepare();
            PendingIntent pendingIntent = result.pendingIntent;
            if (pendingIntent != null) {
                try {
                    host.appUpdateManager.getClass();
                    UpdateFlow.launch(result, host);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged, and the method still returns.
                    e.printStackTrace();
                }

                return;
            }
        }

        // errorCode 11 shows the ready snackbar. This is also reached when status is 2 but there
        // is no pending intent.
        if (result.errorCode == 11) {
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
