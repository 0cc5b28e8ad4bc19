/*
 * Logs a "Continue With Ads" analytics event on click, then leaves the billing screen through the
 * activity's back handling.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingAdsListener implements View.OnClickListener {
    public final BillingActivity activity;

    public BillingAdsListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillingActivity billingActivity = activity;
        // The event is logged before onBackPressed, while the activity is still in the foreground.
        billingActivity.dialog.logEvent("Billing", "Continue With Ads");
        billingActivity.onBackPressed();
    }
}
