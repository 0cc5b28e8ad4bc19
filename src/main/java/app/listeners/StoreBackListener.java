/*
 * Click handler that calls the store screen's onBackPressed, so an on-screen back control behaves
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.StoreActivity;

public final class StoreBackListener
        implements View.OnClickListener{

    public final StoreActivity activity;

    public StoreBackListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
