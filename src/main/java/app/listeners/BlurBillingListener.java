/*
 * Recolors the blur screen's three toolbar buttons so the right one stands out, then switches the
 * blur view into touch mode 1. The colors depend on AppConfig.isPremium: without premium the left
 * and center buttons get colorPrimary, with premium they get blackFull, and the right button gets
 * lib_white_full either way.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class BlurBillingListener
        implements View.OnClickListener {

    public final BlurActivity activity;

    public BlurBillingListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean premium = AppConfig.isPremium;

        BlurActivity a = this.activity;
        if (!premium) {
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.rightButton);
        } else {
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.rightButton);

        }
        // The touch mode is written on the static blurView of BlurActivity, not through the
        // activity instance held here, and only after the buttons are recolored.
        BlurActivity.blurView.touchMode = 1;
    }
}
