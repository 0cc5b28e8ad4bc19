/*
 * Click listener that makes a tapped view on the share screen act like the back button, by calling
 * the activity's onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class ShareBackClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareBackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
