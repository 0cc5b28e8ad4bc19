/*
 * Opens a PermissionRationaleDialog when a locked sticker pack is tapped and binds its three
 * buttons. The dismiss button gets a DismissClickListener, while the premium and sticker buttons
 * get listeners that hold this object and read its pager, position and views when pressed.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.tools.PermissionRationaleDialog;
import com.caltetix.photo.editor.R;

/**
 * Tap handler for a locked sticker pack. Shows a {@link PermissionRationaleDialog}
 * and wires its close, premium and sticker buttons, keeping the tapped pack's
 * position and views for the follow-up actions.
 */
public final class StickerDialogListener implements View.OnClickListener {
    /**
     * Position, container, list and thumbnail are kept so the sticker button can start the
     * download for the pack that was tapped.
     */
    public final StickerPagerAdapter owner;
    public final int position;
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final ImageView thumbnail;

    public StickerDialogListener(StickerPagerAdapter stickerPagerAdapter, int position, FrameLayout container, RecyclerView recyclerView, ImageView imageView) {
        this.owner = stickerPagerAdapter;
        this.position = position;
        this.container = container;
        this.recyclerView = recyclerView;
        this.thumbnail = imageView;
    }

    @Override
    public void onClick(View view) {
        PermissionRationaleDialog permissionRationaleDialog = new PermissionRationaleDialog(this.owner.context);
        // Views are looked up after show(), once a Dialog has run onCreate; each tap builds a new
        // dialog and new listeners.
        permissionRationaleDialog.show();
        ((ImageView) permissionRationaleDialog.findViewById(R.id.dialogDismissListener2)).setOnClickListener(new DismissClickListener(permissionRationaleDialog));
        permissionRationaleDialog.findViewById(R.id.permissionRequestListener).setOnClickListener(new PermissionRequestListener(this, permissionRationaleDialog));
        ((RelativeLayout) permissionRationaleDialog.findViewById(R.id.templateDialogDismissListener)).setOnClickListener(new StickerClickListener(this, permissionRationaleDialog));
    }
}
