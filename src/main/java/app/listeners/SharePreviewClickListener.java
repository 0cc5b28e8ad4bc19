/*
 * Shows a full-screen, cancellable preview of the shared image. After logging a Share/PREVIEW
 * event through the activity's toolbar, it inflates dialog_share_preview and sets both bar colors
 * from AppConfig.altBarColors. It then wires the close button to ShareDialogCloseListener and has
 * Glide load shareFile into image_view_shared.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.bumptech.glide.Glide;

import app.config.AppConfig;

public final class SharePreviewClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public SharePreviewClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        shareActivity.toolbar.logEvent("Share", "PREVIEW");
        Dialog dialog = new Dialog(shareActivity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(shareActivity).inflate(R.layout.dialog_share_preview, null));
        // Unlike the language picker, this dialog can also be closed with Back or an outside tap,
        // not only with the close button.
        dialog.setCancelable(true);
        int i = Build.VERSION.SDK_INT;
        Window window = dialog.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        // setDecorFitsSystemWindows exists only from API 30, so older versions skip it and keep
        // the default fitting.
        if (i >= 30) {
            window.setDecorFitsSystemWindows(false);
        }
        if (AppConfig.altBarColors) {
            window.setNavigationBarColor(shareActivity.getColor(R.color.bar_color_alt));
            window.setStatusBarColor(shareActivity.getColor(R.color.bar_color_alt));
        } else {
            window.setNavigationBarColor(shareActivity.getColor(R.color.bar_color));
            window.setStatusBarColor(shareActivity.getColor(R.color.bar_color));
        }
        dialog.findViewById(R.id.close_share).setOnClickListener(new ShareDialogCloseListener(dialog));
        // Glide loads the file asynchronously, so the dialog may appear before the image is drawn;
        // using the application context ties the request to the app rather than to this dialog.
        Glide.with(shareActivity.getApplicationContext()).as(Drawable.class).load(shareActivity.shareFile).into((ImageView) dialog.findViewById(R.id.image_view_shared));
        dialog.show();
    }
}
