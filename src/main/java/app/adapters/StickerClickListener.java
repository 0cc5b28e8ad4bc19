package app.adapters;

import android.app.Activity;
import android.view.View;

import app.data.ShareItem;
import app.editor.tools.PermissionRationaleDialog;
import app.listeners.MultiCallbackHandler;
import app.premium.PremiumState;

/**
 * Sticker button of the locked sticker pack dialog. Dismisses the dialog; if
 * {@link PremiumState#unlockEnabled} is set it requests an unlock for the
 * "sticker" placement, otherwise it downloads the tapped pack directly.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final StickerDialogListener owner;
    public final PermissionRationaleDialog dialog;

    public StickerClickListener(StickerDialogListener stickerDialogListener, PermissionRationaleDialog permissionRationaleDialog) {
        this.owner = stickerDialogListener;
        this.dialog = permissionRationaleDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before either path runs.
        this.dialog.dismiss();
        // The flag is read once and also passed on to requestUnlock.
        boolean unlockEnabled = PremiumState.unlockEnabled;
        StickerDialogListener stickerDialogListener = this.owner;
        if (unlockEnabled) {
            // The unlock is requested for the "sticker" placement. The pager's context must be an
            // Activity.
            PremiumState.requestUnlock((Activity) stickerDialogListener.owner.context, new MultiCallbackHandler(this), false, unlockEnabled, "sticker");
            return;
        }
        // Without unlock, the tapped pack downloads straight away, using the position and views
        // kept by the dialog listener.
        StickerPagerAdapter stickerPagerAdapter = stickerDialogListener.owner;
        stickerPagerAdapter.downloadStickerPack((ShareItem) stickerPagerAdapter.pages.get(stickerDialogListener.position), stickerDialogListener.position, stickerDialogListener.container, stickerDialogListener.recyclerView, stickerDialogListener.thumbnail);
    }
}
