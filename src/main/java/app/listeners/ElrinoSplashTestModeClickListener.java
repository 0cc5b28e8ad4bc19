/*
 * Counts rapid taps on the splash screen and, on the fifth, sets the ad manager's initialized flag
 * to true and shows a "Test Mode Enabled" toast. The tap count and the time of the last tap are
 * kept on the activity, so they carry over between clicks.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

import ads.AdManager;

public final class ElrinoSplashTestModeClickListener implements View.OnClickListener {
    public final ElrinoSplashActivity activity;

    public ElrinoSplashTestModeClickListener(ElrinoSplashActivity elrinoSplashActivity) {
        this.activity = elrinoSplashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        ElrinoSplashActivity elrinoSplashActivity = this.activity;
        // Taps more than a second apart restart the count
        if (currentTimeMillis - elrinoSplashActivity.lastEventTime > 1000) {
            elrinoSplashActivity.pendingCount = 0;
        }
        int pendingCount = elrinoSplashActivity.pendingCount + 1;
        elrinoSplashActivity.pendingCount = pendingCount;
        elrinoSplashActivity.lastEventTime = currentTimeMillis;
        // Taps at 0, 400, 900, 1500 and 2300 ms reach 5 because no gap exceeds 1000 ms; a sixth
        // tap makes 6, so the toast appears once per burst.
        if (pendingCount == 5) {
            AdManager.getInstance().initialized = Boolean.TRUE;
            Toast.makeText(elrinoSplashActivity, "Test Mode Enabled", Toast.LENGTH_SHORT).show();
        }
    }
}
