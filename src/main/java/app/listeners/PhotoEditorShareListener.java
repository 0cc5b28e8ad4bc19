/*
 * A click opens the subscription screen for a result through PremiumManager. Request code 13337 is
 * the value the editor's result handling has to match.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoEditorShareListener
        implements View.OnClickListener {

    public final PhotoEditorActivity activity;

    public PhotoEditorShareListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
