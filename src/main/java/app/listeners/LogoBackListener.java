/*
 * Sends a toolbar back tap on the logo generator to the activity's onBackPressed, so it matches
 * the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.LogoGeneratorActivity;

public final class LogoBackListener implements View.OnClickListener {
    public final LogoGeneratorActivity activity;

    public LogoBackListener(LogoGeneratorActivity c) {
        this.activity = c;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
