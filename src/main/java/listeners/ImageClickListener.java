/*
 * Opens the settings screen when its view is clicked, starting SettingsActivity through the held
 * dashboard fragment, with that fragment's activity as the intent's context.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;

/**
 * The template tab's profile image: opens the settings screen.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ImageClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
    }
}
