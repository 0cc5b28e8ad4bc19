/*
 * Opens a help page when tapped, by sending an ACTION_VIEW intent for a fixed web address from the
 * billing activity.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingSupportClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public BillingSupportClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.google.com/googleplay/answer/7018481?ref_topic=1689236")));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
