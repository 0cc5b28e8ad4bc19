package listeners;

import android.view.View;

import app.editor.tools.AppUtils;
import app.listeners.MultiTypeCallback;
import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;

/**
 * The template tab's offline view button: once the network is back, the tabs show again and the
 * templates are asked for as on creation.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public RetryClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isInternetConnected(fragment.getActivity())) {
            return;
        }
        fragment.offlineLayout.setVisibility(View.GONE);
        fragment.tabLayout.setVisibility(View.VISIBLE);
        fragment.api.getTemplates().enqueue(new MultiTypeCallback(15, fragment, fragment.viewPager));
    }
}
