/*
 * Reacts to a tap on the lifetime plan of the billing screen by rewriting the activity's shared
 * plan state and styling. It stores "lifetime" as the selected plan and tints the status bar. It
 * gives the lifetime card the selected background and the monthly, yearly and weekly cards the
 * plain one, swaps the four check icons, and finally calls updateYearlyLabel.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import app.ui.StatusBarColorUtils;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingLifetimeClickListener implements View.OnClickListener {
    private final BillingActivity activity;

    public BillingLifetimeClickListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillingActivity activity = this.activity;
        // selectedPlan is a public activity field that each plan listener overwrites with its own
        // key, so the most recent tap decides the stored plan.
        activity.selectedPlan = "lifetime";
        StatusBarColorUtils.setStatusBarColor(activity, R.attr.premiumColor , Color.BLACK);
        activity.lifetimePlanCard.setBackgroundResource(R.drawable.selected_plan_background2);
        activity.monthlyPlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.yearlyPlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.weeklyPlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.monthlyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back));
        activity.yearlyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back));
        activity.lifetimeCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back7));
        activity.weeklyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back7));
        activity.updateYearlyLabel();
    }
}
