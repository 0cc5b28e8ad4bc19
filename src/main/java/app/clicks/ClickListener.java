package app.clicks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.premium.PremiumManager;

/**
 * Clicks of the home's first-run offer dialog. Kind 1 is its action button: the dialog closes and
 * the subscription screen opens for a result (13337, the code the home resumes on).
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object dialog;

    public ClickListener(int kind, Object owner, Object dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
        if (kind == 1) {
            PremiumManager.openSubscriptionForResult((Activity) owner, 13337);
        }
    }
}
