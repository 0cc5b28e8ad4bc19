/*
 * Lets one object serve as the collage maker's bitmap-selection, selection and index callback by
 * passing each event straight on to the activity. onResult and onBitmapReady forward their
 * arguments unchanged and in the same order, while position changes are dropped.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import app.adapters.OnBitmapSelectedListener;
import app.touch.IndexCallback;
import app.touch.SelectionCallback;

public final class CollageMakerCallbackForwarder implements OnBitmapSelectedListener, SelectionCallback, IndexCallback {
    public final CollageMakerActivity activity;

    public CollageMakerCallbackForwarder(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public void onPositionChanged(int i) {
        // Position changes need no handling here.
    }

    @Override
    public void onResult(int i, String str, String str2) {
        this.activity.onResult(i, str, str2);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int i) {
        this.activity.onBitmapReady(bitmap, i);
    }
}
