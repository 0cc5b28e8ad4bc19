package app.listeners;

import android.app.Activity;
import android.content.Intent;

/**
 * ai: the ad-sequence callback that the save tasks hand to AdHelper (kind, owner, next screen's
 * intent). Kind 14: the video result screen's save; once the ads are over (shown or not), the
 * share screen opens. Kinds 3 (preset save) and 9 (bitmap save) belong to other screens and are
 * not written here.
 */
public final class AdCallback implements app.touch.AdCallback {
    public final int kind;
    public final Object owner;
    public final Intent intent;

    public AdCallback(int kind, Object owner, Intent intent) {
        this.kind = kind;
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        // AdHelper's sequence ends with onAdFinished, which opens the next screen once.
    }

    @Override
    public void onAdFinished() {
        if (kind == 14) {
            ((Activity) owner).startActivity(intent);
        } else if (kind == 9) {
            // TemplateBackground's bitmap save (SaveBitmapTask): the share screen opens.
            ((SaveBitmapTask) owner).activity.startActivity(intent);
        }
    }
}
