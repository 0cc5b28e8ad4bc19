/*
 * Rebuilds the blur view's bitmaps, resets zoom to 1, refits the image, then refreshes the blur
 * mask and the stroke width in that order. Afterwards it highlights the left toolbar button; the
 * other two buttons use colorPrimary without premium and blackFull with premium.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class BlurUndoListener
        implements View.OnClickListener {

    public final BlurActivity activity;

    public BlurUndoListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BlurActivity.blurView.initBitmaps();
        // Zoom is reset after initBitmaps and before fitToView and updateStrokeWidth, so those
        // later steps work with a zoom of 1.
        BlurActivity.blurView.zoom = 1.0f;
        BlurActivity.blurView.fitToView();
        BlurActivity.blurView.updateBlurMask();
        BlurActivity.blurView.updateStrokeWidth();

        boolean premium = AppConfig.isPremium;

        BlurActivity a = this.activity;
        if (!premium) {
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.rightButton);
        } else {
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.rightButton);
        }
    }
}
