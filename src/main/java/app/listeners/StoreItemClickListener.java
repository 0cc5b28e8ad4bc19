/*
 * Handles a tap on a store item by disabling the tapped view, showing a rationale dialog whose
 * unlock and close controls get their own listeners, and scheduling follow-up work on the view
 * half a second later.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.editor.tools.PermissionRationaleDialog;
import app.util.ViewRunnable;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

public final class StoreItemClickListener implements View.OnClickListener {

    public final StoreItemDetailActivity activity;

    public StoreItemClickListener(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabling first blocks further taps from opening a second dialog.
        view.setEnabled(false);

        PermissionRationaleDialog dialog = new PermissionRationaleDialog(activity);
        dialog.show();

        RelativeLayout layout = dialog.findViewById(R.id.rlWatchToUnlock);
        layout.setOnClickListener(new StoreItemPurchaseListener(this, dialog));

        ImageView imageView = dialog.findViewById(R.id.btnClose);
        imageView.setOnClickListener(new DialogDismissListener3(dialog));

        Handler handler = new Handler(Looper.getMainLooper());
        ViewRunnable task = new ViewRunnable(view, 2);
        // Posting to the main looper runs the task on the UI thread, 500 ms after the tap.
        handler.postDelayed(task, 500);
    }
}
