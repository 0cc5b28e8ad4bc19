/*
 * Flips the activity's pendingSelect flag on each click and keeps the analyzing overlay and the
 * compare image in step with it.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgToggleClick implements View.OnClickListener {
    public final RemoveBgObjectsActivity activity;

    public RemoveBgToggleClick(RemoveBgObjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveBgObjectsActivity activity = this.activity;
        // When set, the flag is cleared, the overlay hidden and icon_star shown. When clear, it is
        // set, the overlay shown and premium_button_text shown, so two clicks return to the
        // starting state.
        if (activity.pendingSelect) {
            activity.pendingSelect = false;
            activity.findViewById(com.caltetix.photo.editor.R.id.overlay_analyzing_effect).setVisibility(View.GONE);
            activity.compareImageView.setImageResource(com.caltetix.photo.editor.R.drawable.icon_star);
            return;
        }
        activity.pendingSelect = true;
        activity.findViewById(com.caltetix.photo.editor.R.id.overlay_analyzing_effect).setVisibility(View.VISIBLE);
        activity.compareImageView.setImageResource(com.caltetix.photo.editor.R.drawable.premium_button_text);
    }
}
