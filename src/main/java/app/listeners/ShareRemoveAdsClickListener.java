/*
 * Logs a Share/REMOVE_ADS event through the share activity's toolbar, then opens the subscription
 * flow with 13337, the same value the photo editor's purchase buttons pass.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

import app.premium.PremiumManager;

public final class ShareRemoveAdsClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareRemoveAdsClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        shareActivity.toolbar.logEvent("Share", "REMOVE_ADS");
        PremiumManager.openSubscriptionForResult(shareActivity, 13337);
    }
}
