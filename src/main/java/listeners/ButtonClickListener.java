/*
 * Click handler that starts the gallery picker activity, building the intent with the dashboard
 * fragment's host activity as its context.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

/**
 * The template tab's "create from gallery" button: opens the photo picker.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ButtonClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), GalleryAdvancedActivity.class));
    }
}
