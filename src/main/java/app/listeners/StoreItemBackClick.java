/*
 * Sends the on-screen back control through onBackPressed, so it behaves the same as the system
 * back key for this activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

public final class StoreItemBackClick implements View.OnClickListener {
    public final StoreItemDetailActivity activity;

    public StoreItemBackClick(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
