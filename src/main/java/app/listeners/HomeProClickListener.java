/*
 * Opens the subscription screen from the home activity on click, passing request code 13337, the
 * same code the neon save path uses.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumManager;
import com.caltetix.photo.editor.activities.HomeActivity;

public final class HomeProClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public HomeProClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PremiumManager.openSubscriptionForResult(activity , 13337);
    }
}
