package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.touch.AdCallback;

/**
 * Continues to the next screen once the interstitial is over (closed early or finished alike). Its
 * one caller, MultiModeTask's face-swap mode, builds kind 24: target is the activity, payload the
 * intent it starts.
 */
public final class MixedAction implements AdCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MixedAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onAdClosed() {
        proceed();
    }

    @Override
    public void onAdFinished() {
        proceed();
    }

    private void proceed() {
        Activity activity = (Activity) this.target;
        activity.startActivity((Intent) this.payload);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
