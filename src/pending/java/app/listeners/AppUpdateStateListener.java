package app.listeners;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import com.google.android.play.core.install.zza;

/**
 * Routes an install state to the host chosen by type: 0 means HomeNewActivity, any other value
 * means MainActivity.
 */
public final class AppUpdateStateListener {

    public final int type;
    public final ActivityHost2 target;
    public AppUpdateStateListener(ActivityHost2 target, int type) {
        this.type = type;
        this.target = target;
    }

    public void handleUpdate(zza state) {

        ActivityHost2 host = this.target;
        switch (type) {
            case 0: {
                // A host of the wrong class for its type throws ClassCastException.
                HomeNewActivity activity = (HomeNewActivity) host;
                // Only the values 11 and 4 are handled and other values are ignored. Null managers
                // are skipped.
                if (state.a == 11) {
                    Sb.d_2 manager = activity.statusMonitor;
                    if (manager != null) manager.a();
                } else if (state.a == 4) {
                    Sb.d_2 manager = activity.statusMonitor;
                    if (manager != null) manager.e(activity.statusCallback);
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) host;
                if (state.a == 11) {
                    activity.showReadySnackbar();
                } else if (state.a == 4) {
                    Sb.d_2 manager = activity.appUpdateManager;
                    if (manager != null) manager.e(activity.installStateListener);
                }
                break;
            }
        }
    }
}
