/*
 * For a locked sticker page, it first reports the position to the adapter's listener as toggled
 * off. It then opens the subscription screen from the adapter's context, which must be an Activity
 * for the cast to succeed.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.premium.PremiumManager;

public final class PremiumUnlockListener implements View.OnClickListener {
    public final StickerPagerAdapter adapter;
    public final int pos;

    public PremiumUnlockListener(StickerPagerAdapter adp, int position) {
        this.adapter = adp;
        this.pos = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemToggled(pos, false);
        PremiumManager.openSubscriptionForResult((Activity) adapter.context, 13337);
    }


}
