/*
 * Click handler for template background options, gated on premium status. Non-premium users go to
 * the subscription screen; premium users get a three-button dialog whose buttons close it, go to
 * TemplateBackgroundAdClickListener, or go to TemplateBackgroundRequestClickListener.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.premium.PremiumManager;
import app.premium.PremiumState;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import app.dialogs.ActionDialog;

public final class TemplateBgOptionsClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBgOptionsClickListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the static PremiumState.isPremium at click time, so a status change is seen on the
        // next tap.
        if (!PremiumState.isPremium) {
            // Request code 13337 marks this subscription launch in the activity's result callback;
            // the early return keeps the dialog from opening.
            PremiumManager.openSubscriptionForResult(activity, 13337);
            return;
        }
        Bitmap bitmap = TemplateBackgroundActivity.templateBitmap;
        TemplateBackgroundActivity activity = this.activity;
        ActionDialog dialog = new ActionDialog(activity, R.style.ThemeDialog);
        // The layout is set before the buttons are looked up, so findViewById can find them.
        dialog.setContentView(R.layout.dialog_remind_me);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissClickListener5(dialog));
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new TemplateBackgroundAdClickListener(activity, dialog));
        dialog.findViewById(R.id.btn_premium).setOnClickListener(new TemplateBackgroundRequestClickListener(activity, dialog));
        dialog.show();
    }
}
