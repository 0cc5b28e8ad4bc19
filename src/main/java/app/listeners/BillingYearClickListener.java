/*
 * Reacts to a tap on the yearly plan of the billing screen by rewriting the activity's shared plan
 * state and styling. It stores "year" as the selected plan and tints the status bar. It gives the
 * yearly card the selected background and the lifetime, monthly and weekly cards the plain one,
 * marks only the yearly check icon differently from the other three, and finally calls
 * updateYearlyLabel.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import app.ui.StatusBarColorUtils;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingYearClickListener implements View.OnClickListener {
    private final BillingActivity activity;

    public BillingYearClickListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillingActivity activity = this.activity;
        // The same activity field the lifetime listener writes; whichever listener ran last leaves
        // its key here.
        activity.selectedPlan = "year";
        StatusBarColorUtils.setStatusBarColor(activity, R.attr.premiumColor , Color.BLACK);
        activity.yearlyPlanCard.setBackgroundResource(R.drawable.selected_plan_background2);
        activity.lifetimePlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.monthlyPlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.weeklyPlanCard.setBackgroundResource(R.drawable.plan_background2);
        activity.monthlyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back));
        activity.yearlyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back7));
        activity.lifetimeCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back));
        activity.weeklyCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.pro_circle_back));
        activity.updateYearlyLabel();
    }
}
