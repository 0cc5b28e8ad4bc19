/*
 * On click, opens the subscription screen from the home activity with request code 13337, but only
 * when the user is not already subscribed; for subscribers the click does nothing.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomePermissionListener2 implements View.OnClickListener {
    public final HomeNewActivity activity;

    public HomePermissionListener2(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public void onClick(View view) {
        if (!PremiumManager.isSubscribed()) {
            PremiumManager.openSubscriptionForResult(this.activity, 13337);
        }
    }
}
