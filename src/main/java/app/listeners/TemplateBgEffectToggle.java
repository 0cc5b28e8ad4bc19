/*
 * Turns the template effect overlay on or off on click, but only after an image has been added.
 * Without an image, it shows a toast and changes nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgEffectToggle implements View.OnClickListener {
    public final TemplateBgActivity activity;

    public TemplateBgEffectToggle(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateBgActivity activity = this.activity;
        if (activity.imageSelected) {
            // isAnalyseComplete flips on each click. When true, it is cleared, the overlay hidden
            // and icon_star shown. When false, it is set, the overlay shown and
            // premium_button_text shown.
            if (activity.isAnalyseComplete) {
                activity.isAnalyseComplete = false;
                activity.findViewById(com.caltetix.photo.editor.R.id.overlay_analyzing_effect).setVisibility(View.GONE);
                activity.tickIcon.setImageResource(com.caltetix.photo.editor.R.drawable.icon_star);
                return;
            }
            activity.isAnalyseComplete = true;
            activity.findViewById(com.caltetix.photo.editor.R.id.overlay_analyzing_effect).setVisibility(View.VISIBLE);
            activity.tickIcon.setImageResource(com.caltetix.photo.editor.R.drawable.premium_button_text);
            return;
        }
        // Reached only when imageSelected is false, so neither the flag nor the overlay changes.
        Toast.makeText(activity, "add an image to apply effect", Toast.LENGTH_SHORT).show();
    }
}
