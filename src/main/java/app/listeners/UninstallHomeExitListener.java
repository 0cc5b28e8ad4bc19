/*
 * Leaves the uninstall screen for the home screen: it starts HomeNewActivity with a plain intent
 * and then finishes the uninstall activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.UninstallActivity;

public final class UninstallHomeExitListener
        implements View.OnClickListener {

    public final UninstallActivity activity;

    public UninstallHomeExitListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UninstallActivity a = this.activity;

        Intent i = new Intent(a, HomeNewActivity.class);
        a.startActivity(i);

        // finish runs after startActivity, so the home screen is already requested when this
        // screen closes, and back from home does not return here.
        a.finish();
    }
}
