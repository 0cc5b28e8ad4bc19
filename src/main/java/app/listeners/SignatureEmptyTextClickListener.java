/*
 * When tapped, warns with a toast if the signature text field is empty; with text present, the tap
 * does nothing here.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.SignatureGeneratorActivity;

public final class SignatureEmptyTextClickListener implements View.OnClickListener {
    public final SignatureGeneratorActivity activity;

    public SignatureEmptyTextClickListener(SignatureGeneratorActivity signatureGeneratorActivity) {
        this.activity = signatureGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        SignatureGeneratorActivity signatureGeneratorActivity = this.activity;
        // The check reads the EditText inside inputLayout and tests its whole text, so a field
        // holding only spaces counts as filled.
        if (signatureGeneratorActivity.inputLayout.getEditText().getText().toString().isEmpty()) {
            Toast.makeText(signatureGeneratorActivity, "Please Enter logo Text", Toast.LENGTH_SHORT).show();
        }
    }
}
