/*
 * On click, opens the subscription screen for a result with request code 13337, the same code that
 * HomeNewPermissionClick uses.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

public final class StoreItemRateClick implements View.OnClickListener {
    public final StoreItemDetailActivity activity;

    public StoreItemRateClick(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
