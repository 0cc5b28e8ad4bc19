/*
 * On a tap, disables the tapped view, shows a PermissionRationaleDialog and wires its two
 * controls. The watch-ad button goes to StoreConfirmListener, which receives this listener and the
 * dialog, and the dismiss icon goes to DismissClickListener2. A ViewRunnable for the tapped view,
 * with argument 3, is then posted to run on the main thread after 500 ms.
 */
package app.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.editor.tools.PermissionRationaleDialog;
import app.util.ViewRunnable;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;

public final class StoreItemClickListener2 implements View.OnClickListener {
    public final StoreAdapter host;
    public final StoreListItemModel storeItem;
    public final StoreItemViewHolder listener;

    public StoreItemClickListener2(StoreAdapter host, StoreListItemModel storeItem, StoreItemViewHolder listener) {
        this.host = host;
        this.storeItem = storeItem;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Disabling the view first stops a second tap from opening another dialog.
        v.setEnabled(false);
        PermissionRationaleDialog dialog = new PermissionRationaleDialog(host.mContext);
        dialog.show();
        ((RelativeLayout) dialog.findViewById(R.id.watch_ad_btn)).setOnClickListener(
                new StoreConfirmListener(this, dialog));
        ((ImageView) dialog.findViewById(R.id.dismiss_nagger)).setOnClickListener(
                new DismissClickListener2(dialog));
        new Handler(Looper.getMainLooper()).postDelayed(new ViewRunnable(v, 3), 500);
    }
}
