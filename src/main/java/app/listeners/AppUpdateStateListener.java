/*
 * Reacts to install-state changes reported by the Play Core AppUpdateManager for one of two host
 * activities, picked by the type given at construction. On status 11 the home host finishes the
 * update through its manager, while the main host shows a snackbar instead. On status 4 either
 * host unregisters its own stored listener from its manager. The target must be the activity class
 * that matches the type, because each branch casts it without a check.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class AppUpdateStateListener implements InstallStateUpdatedListener {

    /**
     * 0 selects the home-screen handling; any other value selects the main-screen handling.
     */
    public final int type;
    public final AppCompatActivity target;
    public AppUpdateStateListener(AppCompatActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onStateUpdate(InstallState state) {

        AppCompatActivity host = this.target;
        switch (type) {
            case 0: {
                HomeNewActivity activity = (HomeNewActivity) host;
                if (state.installStatus() == 11) {
                    AppUpdateManager manager = activity.statusMonitor;
                    // A null manager means nothing was set up on the host, so the status is
                    // ignored.
                    if (manager != null) manager.completeUpdate();
                } else if (state.installStatus() == 4) {
                    AppUpdateManager manager = activity.statusMonitor;
                    // Unregistering stops further state callbacks to the callback object that the
                    // home activity keeps.
                    if (manager != null) manager.unregisterListener(activity.statusCallback);
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) host;
                if (state.installStatus() == 11) {
                    activity.showReadySnackbar();
                } else if (state.installStatus() == 4) {
                    AppUpdateManager manager = activity.appUpdateManager;
                    if (manager != null) manager.unregisterListener(activity.installStateListener);
                }
                break;
            }
        }
    }
}
