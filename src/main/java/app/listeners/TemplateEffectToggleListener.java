/*
 * Toggles the template background screen's effect list on a click, but only after an image has
 * been chosen; otherwise it shows a toast asking for one. The effectListVisible flag, the list's
 * visibility and the toggle icon are changed together so they always agree.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateEffectToggleListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateEffectToggleListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TemplateBackgroundActivity templateBackgroundActivity = this.activity;
        if (templateBackgroundActivity.imageSelected) {
            // An open list is hidden and the icon becomes bg_effect_button_2, while a closed list
            // is shown with bg_effect_button, so each tap flips the state.
            if (templateBackgroundActivity.effectListVisible) {
                templateBackgroundActivity.effectListVisible = false;
                templateBackgroundActivity.findViewById(R.id.effectList).setVisibility(View.GONE);
                templateBackgroundActivity.effectToggleView.setImageResource(R.drawable.bg_effect_button_2);
                return;
            }
            templateBackgroundActivity.effectListVisible = true;
            templateBackgroundActivity.findViewById(R.id.effectList).setVisibility(View.VISIBLE);
            templateBackgroundActivity.effectToggleView.setImageResource(R.drawable.bg_effect_button);
            return;
        }
        Toast.makeText(templateBackgroundActivity, "add an image to apply effect", Toast.LENGTH_SHORT).show();
    }
}
