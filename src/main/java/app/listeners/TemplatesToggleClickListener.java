/*
 * Tries again to load templates on click. With no internet connection it shows the empty state and
 * hides the tabs. Otherwise it hides the empty state, shows the tabs and loads templates into the
 * activity's view pager.
 */
package app.listeners;

import android.view.View;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.TemplatesActivity;

public final class TemplatesToggleClickListener implements View.OnClickListener {
    private final TemplatesActivity activity;

    public TemplatesToggleClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplatesActivity activity = this.activity;
        activity.emptyStateLayout.setVisibility(View.GONE);
        if (!AppUtils.isInternetConnected(activity)) {
            activity.emptyStateLayout.setVisibility(View.VISIBLE);
            activity.tabLayout.setVisibility(View.GONE);
        } else {
            activity.emptyStateLayout.setVisibility(View.GONE);
            activity.tabLayout.setVisibility(View.VISIBLE);
            activity.loadTemplates(activity.viewPager);
        }
    }
}
