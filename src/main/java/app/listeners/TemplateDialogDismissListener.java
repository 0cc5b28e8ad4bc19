/*
 * Click handler that dismisses the ActionDialog it was given.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.TemplateModel;

/**
 * Dismisses the given dialog; the activity and template are not used.
 */
public final class TemplateDialogDismissListener
        implements View.OnClickListener {

    public final ActionDialog dialog;

    /**
     * Only the dialog is stored. The home activity and template model are accepted and then
     * dropped, so this class never reads them.
     */
    public TemplateDialogDismissListener(HomeNewActivity activity, ActionDialog dialog, TemplateModel tm) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
