/*
 * Handles a tap on a preset thumbnail by recording its layout position as the adapter's
 * selectedIndex. A non-subscriber tapping an index listed in PremiumManager.idListH gets the
 * preset saved as pendingSelection and the subscription screen opened. Every other tap shows the
 * loading view and applies the preset through PresetApplyRunnable.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import app.items.PresetItem;
import app.premium.PremiumManager;
import app.presets.PresetApplyRunnable;

import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.model.PresetSelectModel;

public final class PresetItemClickListener implements View.OnClickListener {
    public final PresetViewHolder holder;

    public PresetItemClickListener(PresetViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        holder.adapter.selectedIndex = holder.getLayoutPosition();
        final FilterPresetAdapter adapter = holder.adapter;
        PresetActivity activity = adapter.activity;
        int selectedIndex = adapter.selectedIndex;
        PresetItem selectedItem = adapter.items.get(selectedIndex);

        // The check uses the list position rather than anything on the item, so reordering the
        // presets changes which ones are gated.
        if (!PremiumManager.isSubscribed() && PremiumManager.idListH.contains(selectedIndex)) {
            // Store selection for when purchase completes
            activity.pendingSelection = new PresetSelectModel(selectedIndex, selectedItem);
            // Open premium screen
            PremiumManager.openSubscriptionForResult(activity, 13337);

        } else {
            // user is premium or just free preset → apply directly
            activity.setLoadingVisible(true);
            // Posted 50 ms later on the current thread's looper, so the apply runs after this
            // click has returned and the loading view has been set.
            new Handler().postDelayed(
                    new PresetApplyRunnable(activity, selectedItem, selectedIndex, 1, false),
                    50
            );
        }
    }
}
