/*
 * Click handler on the splash screen. It runs the activity's back handling and then calls finish,
 * so the activity is finished even if onBackPressed does not finish it.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SplashActivity;

public final class SplashExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashExitClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
      public void onClick(View v) {
        SplashActivity splashActivity = this.activity;
        splashActivity.onBackPressed();
        splashActivity.finish();
    }
}
