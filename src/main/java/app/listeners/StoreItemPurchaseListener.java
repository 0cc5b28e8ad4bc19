/*
 * Confirm handler in a store item's dialog. It closes the dialog, then either downloads the item
 * directly or, when either store reward flag is on, runs the ad flow first with a callback tied to
 * the item.
 */
package app.listeners;

import android.view.View;

import app.editor.tools.PermissionRationaleDialog;
import app.premium.PremiumState;
import app.rewards.RewardAdConfig;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

public final class StoreItemPurchaseListener implements View.OnClickListener {
    public final StoreItemClickListener holder;
    public final PermissionRationaleDialog dialog;

    public StoreItemPurchaseListener(StoreItemClickListener storeItemClickListener, PermissionRationaleDialog permissionRationaleDialog) {
        this.holder = storeItemClickListener;
        this.dialog = permissionRationaleDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The item is read at click time, so it is whatever the detail activity holds at that
        // moment.
        StoreItemDetailActivity storeItemDetailActivity = this.holder.activity;
        StoreListItemModel storeListItemModel = storeItemDetailActivity.item;
        boolean z = RewardAdConfig.rewardStore1;
        if (z || RewardAdConfig.rewardStore2) {
            // Both flags are passed to the ad flow, and the download is left to the callback of
            // type 7 built with the activity and item.
            PremiumState.showAdsThen(storeItemDetailActivity, new MultiTypeCallback(7, storeItemDetailActivity, storeListItemModel), z, RewardAdConfig.rewardStore2, "store");
        } else {
            storeItemDetailActivity.downloadItem(storeListItemModel);
        }
    }
}
