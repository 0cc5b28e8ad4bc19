/*
 * Click handler that only dismisses the ActionDialog supplied when it was built.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class SplashDialogDismissClickListener implements View.OnClickListener {

    public final ActionDialog dialog;
    public SplashDialogDismissClickListener(ActionDialog dialog) { this.dialog = dialog; }
    public void onClick(View view) { dialog.dismiss(); }
}
