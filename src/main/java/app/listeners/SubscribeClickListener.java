/*
 * Click handler for the billing screen's subscribe button. It starts a purchase for the plan in
 * the activity's selectedPlan, using the four product ids given at construction. "week", "month"
 * and "year" go through billingProcessor.subscribe, "lifetime" goes through
 * billingProcessor.purchase, and any other value starts nothing.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BillingActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final BillingActivity activity;
    public final String lifetimeProductId;
    public final String weeklyProductId;
    public final String monthlyProductId;
    public final String yearlyProductId;

    public SubscribeClickListener(BillingActivity billingActivity, String lifetimeProductId, String weeklyProductId, String monthlyProductId, String yearlyProductId) {
        this.activity = billingActivity;
        this.lifetimeProductId = lifetimeProductId;
        this.weeklyProductId = weeklyProductId;
        this.monthlyProductId = monthlyProductId;
        this.yearlyProductId = yearlyProductId;
    }

    @Override
      public void onClick(View v) {
        BillingActivity billingActivity = this.activity;
        // isLoading blocks repeat taps while a request is in progress. This listener only sets it
        // to true, so clearing it is left to other code.
        if (!billingActivity.isLoading) {
            // The analytics event is logged before the plan is looked at, so it fires for every
            // accepted tap.
            billingActivity.dialog.logEvent("Billing", "Subscribe");
            billingActivity.isLoading = true;
            String selectedPlan = billingActivity.selectedPlan;
            switch (selectedPlan) {
                case "week":
                    billingActivity.billingProcessor.subscribe(billingActivity, this.weeklyProductId);
                    break;
                case "year":
                    billingActivity.billingProcessor.subscribe(billingActivity, this.yearlyProductId);
                    break;
                case "month":
                    billingActivity.billingProcessor.subscribe(billingActivity, this.monthlyProductId);
                    break;
                // Lifetime is the only plan sent to purchase instead of subscribe.
                case "lifetime":
                    billingActivity.billingProcessor.purchase(billingActivity, this.lifetimeProductId);
                    break;
                default:
                    break;
            }
        }
    }
}
