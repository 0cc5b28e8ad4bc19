/*
 * Opens the terms page when tapped, through an ACTION_VIEW intent for a fixed web address started
 * from the billing activity.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingTermsClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public BillingTermsClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://studio.example/terms-and-conditions/")));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
