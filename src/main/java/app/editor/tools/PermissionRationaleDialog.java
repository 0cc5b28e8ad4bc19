/*
 * Shows a rationale dialog that the user can close only through its one button. That button's
 * click is handled by PermissionSettingsClickListener, which receives both this dialog and the
 * context.
 */
package app.editor.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.caltetix.photo.editor.R;

import app.dialogs.ActionDialog;

public final class PermissionRationaleDialog extends ActionDialog {

    public PermissionRationaleDialog(Context context) {
        super(context, R.style.RationaleDialogTheme);
        // Runs before the title and layout are loaded from resources, so both are resolved after
        // the saved-language call.
        AppUtils.applySavedLanguage(context);
        setTitle(R.string.permission_required_label);
        // With cancel disabled, the back key and outside taps do not close the dialog. The button
        // is the only way out.
        setCancelable(false);
        setOnCancelListener(null);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_permission_rationale_dialog, null);
        view.findViewById(R.id.dialog_watch).setOnClickListener(new PermissionSettingsClickListener(this, context));
        setContentView(view);
    }
}
