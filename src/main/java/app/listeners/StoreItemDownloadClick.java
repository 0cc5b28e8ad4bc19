/*
 * On click, downloads the activity's current item. item is read at click time, so a change made
 * after this listener was created is picked up.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

public final class StoreItemDownloadClick implements View.OnClickListener {
    public final StoreItemDetailActivity activity;

    public StoreItemDownloadClick(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreItemDetailActivity activity = this.activity;
        activity.downloadItem(activity.item);
    }
}
