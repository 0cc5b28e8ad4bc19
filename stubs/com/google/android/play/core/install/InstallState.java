// Stand-in for com.google.android.play.core.install.InstallState (Play Core in-app update, not served here):
// the state of an update download/install that the Play Store reports.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
