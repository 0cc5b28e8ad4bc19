/*
 * Opens the privacy policy page from the billing screen by starting an ACTION_VIEW intent on its
 * web address. If no installed app can handle the intent, the ActivityNotFoundException is caught
 * and a short "Something went wrong" toast is shown instead.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.BillingActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final BillingActivity activity;
    public PrivacyPolicyClickListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Context ctx = activity;
            ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://photo-editor.example/privacy-policy/")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
