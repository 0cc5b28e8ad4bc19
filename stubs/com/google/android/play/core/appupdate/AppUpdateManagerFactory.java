// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play Core in-app update, not served here):
// there is no Play Store on this host, so the store never offers a newer version: the installed
// version (from the package manager) is the newest one.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new LocalAppUpdateManager(context.getApplicationContext());
    }

    static final class LocalAppUpdateManager implements AppUpdateManager {
        private final Context context;
        private final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        LocalAppUpdateManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            int versionCode = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), versionCode,
                    AppUpdateInfo.UPDATE_NOT_AVAILABLE));
        }

        @Override
        public Task<Void> completeUpdate() {
            return Tasks.forException(new IllegalStateException("No downloaded update to install"));
        }

        /** No store offers an update here, so no flow starts. */
        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                android.app.Activity activity, int requestCode) {
            return false;
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }
}
