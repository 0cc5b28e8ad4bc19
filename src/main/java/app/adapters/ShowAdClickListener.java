/*
 * Handles the popup's premium button. It closes the ActionDialog in StoreAdapter.layoutDecoration,
 * then opens the subscription screen for a result with request code 13337, which requires mContext
 * to be an Activity.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class ShowAdClickListener implements View.OnClickListener {
    public final StoreAdapter owner;

    public ShowAdClickListener(StoreAdapter storeAdapter) {
        this.owner = storeAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((ActionDialog) this.owner.layoutDecoration).dismiss();
        PremiumManager.openSubscriptionForResult((Activity) this.owner.mContext, 13337);
    }
}
