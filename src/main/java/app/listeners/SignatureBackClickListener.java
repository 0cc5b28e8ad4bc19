/*
 * Sends a tap to the signature generator's onBackPressed, so this button takes the same path as
 * the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SignatureGeneratorActivity;

public final class SignatureBackClickListener implements View.OnClickListener {
    public final SignatureGeneratorActivity activity;

    public SignatureBackClickListener(SignatureGeneratorActivity signatureGeneratorActivity) {
        this.activity = signatureGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
