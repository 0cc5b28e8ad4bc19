/*
 * Handles the collage options button. For premium users, it builds an action dialog from the exit
 * layout whose no, save and rate buttons each get a listener holding that dialog; the save and
 * rate listeners also hold the activity. Other users get only the subscription flow, with request
 * code 13337.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import app.dialogs.ActionDialog;
import app.premium.PremiumState;
import app.premium.PremiumManager;

public final class CollageOptionsClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageOptionsClickListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PremiumState.isPremium) {
            String str = CollageMakerActivity.TAG;
            CollageMakerActivity collageMakerActivity = this.activity;
            ActionDialog actionDialog = new ActionDialog(collageMakerActivity, R.style.dialog);
            actionDialog.setContentView(R.layout.exit_layout);
            // Each button listener receives the same dialog instance so that it can act on it.
            actionDialog.findViewById(R.id.no).setOnClickListener(new MainDialogDismissClickListener(actionDialog));
            actionDialog.findViewById(R.id.save).setOnClickListener(new CollageAdClickListener(collageMakerActivity, actionDialog));
            actionDialog.findViewById(R.id.rate).setOnClickListener(new CollageRateClickListener(collageMakerActivity, actionDialog));
            actionDialog.show();
            return;
        }
        // Non-premium users never see the dialog, only the subscription flow.
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
