/*
 * On a tap, stores the item as the selected item when the adapter's context is a StoreActivity. It
 * then opens the subscription screen for a result with request code 13337. The final cast means
 * the context must be an Activity even when it is not a StoreActivity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

public final class StoreItemClickListener implements View.OnClickListener {
    public final StoreListItemModel item;
    public final StoreAdapter owner;

    public StoreItemClickListener(StoreAdapter storeAdapter, StoreListItemModel storeListItemModel) {
        this.owner = storeAdapter;
        this.item = storeListItemModel;
    }

    @Override
    public void onClick(View view) {
        StoreAdapter storeAdapter = this.owner;
        Context context = storeAdapter.mContext;
        if (context instanceof StoreActivity) {
            ((StoreActivity) context).selectedItem = this.item;
        }
        PremiumManager.openSubscriptionForResult((Activity) context, 13337);
    }
}
