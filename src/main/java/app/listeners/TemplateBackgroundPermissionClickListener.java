/*
 * Click handler that opens the subscription screen under request code 13337, so the activity's
 * onActivityResult must match that code to learn the outcome.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import app.premium.PremiumManager;

public final class TemplateBackgroundPermissionClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundPermissionClickListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override
    public void onClick(View view) {
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
