/*
 * Stores a notch height in the app's private preferences, and treats keyboard height changes as
 * notch height reports too.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import je.NotchHeightCallback;

public final class NotchHeightListener implements NotchHeightCallback, keyboard.KeyboardHeightProvider.Observer {
    public final CollageMakerActivity activity;

    public NotchHeightListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyboardHeightChanged(int height, int orientation) {
        onNotchHeightChanged(height);
    }

    @Override
    public final void onNotchHeightChanged(int height) {
        String tag = CollageMakerActivity.TAG;

        // Only zero or negative heights are saved, and they are negated first: -48 stores 48 under
        // height_of_notch, while any positive height is ignored.
        if (height <= 0) {
            SharedPreferences prefs = this.activity.getApplicationContext()
                    .getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("height_of_notch", -height);
            editor.apply();
        }
    }
}
