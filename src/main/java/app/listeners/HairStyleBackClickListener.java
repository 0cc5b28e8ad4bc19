/*
 * Click handler that sends a tap to the hair-style activity's back handling, so the tap acts like
 * the system back button.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ChangeHairStyleActivity;

public final class HairStyleBackClickListener implements View.OnClickListener {
    public final ChangeHairStyleActivity activity;

    public HairStyleBackClickListener(ChangeHairStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
