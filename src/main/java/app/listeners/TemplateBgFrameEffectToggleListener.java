/*
 * Toggles the frame screen's second background plane on and off, using isLoaded as the current
 * state and swapping the button icon to match.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgFrameEffectToggleListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgFrameEffectToggleListener(TemplateBgFrameActivity c) {
        this.activity = c;
    }

    @Override
    public final void onClick(View view) {
        TemplateBgFrameActivity actService = this.activity;
        if (actService.imageSelected) {
            // isLoaded true means the plane is showing, so the tap hides it and sets effect_o;
            // when false, the plane is shown and effect_x is set.
            if (actService.isLoaded) {
                actService.isLoaded = false;
                actService.findViewById(R.id.plane_2_bg).setVisibility(View.GONE);
                actService.templateView.setImageResource(R.drawable.effect_o);
            } else {
                actService.isLoaded = true;
                actService.findViewById(R.id.plane_2_bg).setVisibility(View.VISIBLE);
                actService.templateView.setImageResource(R.drawable.effect_x);
            }
            return;
        }
        // Without a selected image, the state stays as it is and only a hint toast appears.
        Toast.makeText(actService, "add an image to apply effect", Toast.LENGTH_SHORT).show();
    }
}
