/*
 * Reward button of the AI processing upsell dialog. It logs a Generating/Reward event for the
 * module and closes the dialog. It clears paused so the dialog can open again, then loads a
 * rewarded ad whose completion runs ActionRunnable with code 24.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import actions.ActionRunnable;
import app.premium.PremiumState;

import com.caltetix.photo.editor.activities.AiProcessingActivity;

public final class AiProcessingRewardListener implements View.OnClickListener {
    public final AiProcessingActivity activity;
    public final Dialog dialog;

    public AiProcessingRewardListener(AiProcessingActivity actService, Dialog dialog) {
        this.activity = actService;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AiProcessingActivity c = this.activity;
        c.analytics.logEvent(c.module, "Generating", "Reward");
        this.dialog.dismiss();
        c.paused = false;
        PremiumState.loadAndShowRewardedAd(c, new ActionRunnable(this, 24), PremiumState.rewardedAdUnitId, PremiumState.rewardedAdFallbackId, "ai_trending");
    }
}
