/*
 * Makes a view click on the all-features screen act like the system Back key by calling the
 * activity's onBackPressed, with no further checks.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AllFeaturesActivity;

public final class AllFeaturesBackClickListener implements View.OnClickListener {
    public final AllFeaturesActivity activity;

    public AllFeaturesBackClickListener(AllFeaturesActivity allFeaturesActivity) {
        this.activity = allFeaturesActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
