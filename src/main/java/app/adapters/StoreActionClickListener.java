package app.adapters;

import android.view.View;

import app.ads3.AdHelper;
import app.editor.tools.AppUtils;
import app.listeners.AnalyseFailureListener;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

/**
 * The store row's action button, shown once the pack is downloaded: the store remembers the item
 * and its tool (the page's category: "overlay", "stickers" or "filter"), then, with image access,
 * the ad step opens it as StoreActivity's permission result does; without it, that result goes on.
 */
public final class StoreActionClickListener implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final StoreListItemModel item;

    public StoreActionClickListener(StoreAdapter adapter, StoreListItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        StoreActivity activity = (StoreActivity) adapter.mContext;
        activity.selectedItem = item;
        String category = (String) adapter.mData;
        if ("overlay".equals(category)) {
            activity.pendingCategory = ToolType.OVERLAY;
        } else if ("stickers".equals(category)) {
            activity.pendingCategory = ToolType.STICKER;
        } else if ("filter".equals(category)) {
            activity.pendingCategory = ToolType.FILTER;
        }
        if (AppUtils.requestImagePermission(activity)) {
            AdHelper.showAdWithFallback(activity, new AnalyseFailureListener(activity), "YOUR_REWARDED_AD_UNIT_ID_1", "YOUR_REWARDED_AD_UNIT_ID_2", AdHelper.nativeBannerEnabled, AdHelper.nativeFullScreenEnabled);
        }
    }
}
