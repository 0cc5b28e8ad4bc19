/*
 * Handles the premium button in the locked sticker pack dialog.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.editor.tools.PermissionRationaleDialog;
import app.premium.PremiumManager;

/**
 * Button listener of the locked sticker pack dialog: dismisses the dialog,
 * notifies the pager's listener and opens the premium screen.
 */
public final class PermissionRequestListener implements View.OnClickListener {
    public final StickerDialogListener dialogHolder;
    public final PermissionRationaleDialog dialog;

    public PermissionRequestListener(StickerDialogListener stickerDialogListener, PermissionRationaleDialog permissionRationaleDialog) {
        this.dialogHolder = stickerDialogListener;
        this.dialog = permissionRationaleDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first. Then the pager's listener gets the tapped position with
        // false, and the subscription screen opens with request code 13337. The pager's context
        // must be an Activity for that cast.
        this.dialog.dismiss();
        StickerDialogListener stickerDialogListener = this.dialogHolder;
        StickerPagerAdapter stickerPagerAdapter = stickerDialogListener.owner;
        stickerPagerAdapter.listener.onItemToggled(stickerDialogListener.position, false);
        PremiumManager.openSubscriptionForResult((Activity) stickerPagerAdapter.context, 13337);
    }
}
