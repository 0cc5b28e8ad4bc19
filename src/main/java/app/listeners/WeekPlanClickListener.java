/*
 * Handles a tap on the weekly plan of the billing screen. It records week as the selected plan and
 * sets the status bar colour. The weekly card and check icon get the resources used for the chosen
 * plan, while the monthly, yearly and lifetime ones get the other pair. The yearly label is
 * refreshed last. It mirrors MonthPlanClickListener, so both must use the same resource pair.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BillingActivity;

import app.ui.StatusBarColorUtils;

public final class WeekPlanClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public WeekPlanClickListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BillingActivity activity = this.activity;
        
        // Set selected plan to week
        activity.selectedPlan = "week";
        
        // Update status bar color
        StatusBarColorUtils.setStatusBarColor(activity, 2130969423, -16777216);
        
        // Update plan card backgrounds
        activity.weeklyPlanCard.setBackgroundResource(2131231008);
        activity.monthlyPlanCard.setBackgroundResource(2131231009);
        activity.lifetimePlanCard.setBackgroundResource(2131231009);
        activity.yearlyPlanCard.setBackgroundResource(2131231009);
        
        // Update check icons
        activity.weeklyCheck.setImageDrawable(activity.getResources().getDrawable(2131231979));
        
        activity.monthlyCheck.setImageDrawable(activity.getResources().getDrawable(2131232614));
        activity.yearlyCheck.setImageDrawable(activity.getResources().getDrawable(2131232614));
        activity.lifetimeCheck.setImageDrawable(activity.getResources().getDrawable(2131232614));
        
        // Update yearly label
        activity.updateYearlyLabel();
    }
}
