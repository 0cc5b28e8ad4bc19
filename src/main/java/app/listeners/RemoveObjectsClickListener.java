/*
 * Click handler for object removal that checks three things in order: connectivity, then access
 * through a subscription or the "REMOVE_OBJECTS" feature flag, then falls back to the subscription
 * screen.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

public final class RemoveObjectsClickListener implements View.OnClickListener {
    public final RemoveObjectsActivity activity;

    public RemoveObjectsClickListener(RemoveObjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveObjectsActivity activity = this.activity;
        // Without internet the user gets a toast and nothing else happens, even for subscribers.
        if (!AppUtils.isInternetConnected(activity)) {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else if (PremiumManager.isSubscribed() || AppUtils.isFeatureEnabled(activity, "REMOVE_OBJECTS")) {
            activity.getClass();
            activity.requestRemoval();
        } else {
            // Request code 200 lets the activity recognise the return from the subscription screen
            // in its result callback.
            PremiumManager.openSubscriptionForResult(activity, 200);
        }
    }
}
