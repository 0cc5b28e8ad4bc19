/*
 * Builds and shows the edit dialog only while AppUtils.isProcessing is true. Its close, reset and
 * redo labels are wired to three separate listeners, and each of them receives the dialog.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import app.editor.tools.AppUtils;

/**
 * Opens the edit dialog of TemplateBgActivity.
 */
public final class TemplateBgEditDialogListener
        implements View.OnClickListener {

    public final TemplateBgActivity activity;

    public TemplateBgEditDialogListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When isProcessing is false, the click does nothing.
        if (!AppUtils.isProcessing) return;

        Bitmap keep = TemplateBgActivity.pickedBitmap;

        TemplateBgActivity a = this.activity;


        ActionDialog dialog = new ActionDialog(a, R.style.edit_dialog);
        // The layout has to be set before findViewById, or the three labels would not be found.
        // Each listener gets the dialog so it can act on it.
        dialog.setContentView(R.layout.edit_dialog);

        dialog.findViewById(R.id.closeEditDialog_tv).setOnClickListener(new SplashDialogDismissClickListener(dialog));

        dialog.findViewById(R.id.reset_tv).setOnClickListener(new TemplateBgDialogDismissClickListener(a, dialog));

        dialog.findViewById(R.id.redo_tv).setOnClickListener(new DialogDismissClickListener4(a, dialog));

        dialog.show();
    }
}
