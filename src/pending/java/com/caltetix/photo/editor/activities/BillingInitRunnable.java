/*
 * Logs onBillingInitialized at error level under the activity's tag, then starts the activity's
 * inner BillingTask with an empty argument array.
 */
package com.caltetix.photo.editor.activities;

import android.util.Log;

public final class BillingInitRunnable implements Runnable {

    public final BillingActivity activity;

    @Override
    public final void run() {
        BillingActivity billingActivity = this.activity;
        Log.e(billingActivity.tag, "onBillingInitialized");
        billingActivity.new BillingTask().execute(new String[0]);
    }

    public BillingInitRunnable(BillingActivity activity) {
        this.activity = activity;
    }
}
