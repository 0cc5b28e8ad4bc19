/*
 * Shares the current share file through ShareActivity.shareImage. The actionInProgress flag is
 * checked and set first, so taps made while it is true do nothing, and this listener never clears
 * it.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class ShareClickListener3 implements View.OnClickListener {
    public final ShareActivity activity;
    public ShareClickListener3(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.actionInProgress) {
            this.activity.actionInProgress = true;
            this.activity.shareImage(this.activity.shareFile.getPath());
        }
    }
}
