/*
 * Retry handler for the toonify screen. It checks connectivity, then either shows the no-internet
 * panel and hides the tabs, or hides the panel, shows the tabs and loads templates into the view
 * pager.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ToonifyActivity;

import app.editor.tools.AppUtils;

public final class ToonifyVisibilityClickListener implements View.OnClickListener {
    public final ToonifyActivity activity;

    public ToonifyVisibilityClickListener(ToonifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToonifyActivity toonifyActivity = this.activity;
        // The panel is hidden before the check; each branch then sets the final state of the panel
        // and the tabs.
        toonifyActivity.noInternetLayout.setVisibility(View.GONE);
        if (!AppUtils.isInternetConnected(toonifyActivity)) {
            toonifyActivity.noInternetLayout.setVisibility(View.VISIBLE);
            toonifyActivity.tabLayout.setVisibility(View.GONE);
            return;
        }
        toonifyActivity.noInternetLayout.setVisibility(View.GONE);
        toonifyActivity.tabLayout.setVisibility(View.VISIBLE);
        // Templates load only when connected, and every click while connected calls loadTemplates
        // again.
        toonifyActivity.loadTemplates(toonifyActivity.viewPager);
    }
}
