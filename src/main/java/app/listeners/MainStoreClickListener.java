/*
 * Sends the home screen's store button to StoreActivity. A HOME/STORE analytics event is logged
 * first, so the click is counted even if starting the activity fails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.StoreActivity;

public final class MainStoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainStoreClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.mFirebaseAnalytics.logEvent("HOME", "STORE");
        mainActivity.startActivity(new Intent(mainActivity, StoreActivity.class));
    }
}
