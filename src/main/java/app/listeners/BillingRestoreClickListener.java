/*
 * Restores a lifetime purchase when tapped. It reloads owned purchases into the activity's billing
 * processor. If the lifetime product is owned, it marks the user as subscribed, shows a toast and
 * closes the billing screen with an OK result. Otherwise it starts a connection on the activity's
 * BillingClient and leaves the outcome to the BillingCallback.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

import com.android.billingclient.api.BillingClient;
import app.measurement.core.BillingCallback;
import app.premium.PremiumManager;

public final class BillingRestoreClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public BillingRestoreClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        BillingActivity billingActivity = this.activity;
        // Only the lifetime product is checked for a restorable purchase
        String string = billingActivity.getResources().getString(R.string.lifetime);
        billingActivity.getResources().getString(R.string.annually);
        billingActivity.getResources().getString(R.string.montly);
        billingActivity.getResources().getString(R.string.weekly);
        com.anjlab.android.iab.v3.BillingProcessor billingInventory = billingActivity.billingProcessor;
        // Owned purchases are reloaded before the isPurchased check, so the check reads the
        // refreshed purchase list.
        billingInventory.loadOwnedPurchasesFromGoogle();
        boolean purchased = false;
        if (billingInventory.isPurchased(string)) {
            purchased = true;
        }
        if (purchased) {
            // -1 is Activity.RESULT_OK, which the screen that opened billing receives once this
            // activity finishes.
            billingActivity.setResult(-1);
            PremiumManager.setSubscribed(true);
            Toast.makeText(billingActivity, "Your Purchase has been Restored", Toast.LENGTH_SHORT).show();
            billingActivity.finish();
            return;
        }
        // Reached only when the lifetime product is not reported as owned; the activity stays
        // open.
        BillingClient billingClient = billingActivity.billingClient;
        billingClient.startConnection(new BillingCallback(23, billingActivity, billingClient));
    }
}
