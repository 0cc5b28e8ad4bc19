/*
 * Click handler on the template collage screen that chooses between an in-app dialog and the
 * subscription screen. When PremiumState.adDialogEnabled is true, it builds an ActionDialog from
 * layout_ad_dialog, attaches its own listeners to the close, message and upgrade views, and shows
 * it. Otherwise it opens the subscription flow with request code 13337.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;

import app.premium.PremiumState;
import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class TemplateCollageClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;

    public TemplateCollageClickListener(TemplateCollageActivity templateCollageActivity) {
        this.activity = templateCollageActivity;
    }

    @Override
      public void onClick(View v) {
        TemplateCollageActivity templateCollageActivity;
        if (PremiumState.adDialogEnabled) {
            templateCollageActivity = this.activity;
            ActionDialog ActionDialog = new ActionDialog(templateCollageActivity, R.style.DialogAnimation_2);
            ActionDialog.setContentView((int) R.layout.layout_ad_dialog);
            // The dialog is passed to each of the three listeners, and it is shown only after all
            // three are attached.
            ActionDialog.findViewById(R.id.close).setOnClickListener(new DismissClickListener(ActionDialog));
            ActionDialog.findViewById(R.id.ll_msg).setOnClickListener(new TemplateCollageAdClickListener(templateCollageActivity, ActionDialog));
            ActionDialog.findViewById(R.id.txt_upgrade).setOnClickListener(new CollageUpgradeListener(templateCollageActivity, ActionDialog));
            ActionDialog.show();
            // Returning here skips the subscription call, so each click follows only one of the
            // two paths.
            return;
        }
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
