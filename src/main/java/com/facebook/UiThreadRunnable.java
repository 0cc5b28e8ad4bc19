package com.facebook;

import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.VideoResultActivity;

/**
 * A UI-thread runnable of the app that the minifier moved into this package (kind, owner,
 * argument). Kind 22: the video result screen's save failed; the loader closes and the user is
 * told. Kind 26 (the native ad presenter) belongs to the ad layer and is not written here.
 */
public final class UiThreadRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public UiThreadRunnable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 22) {
            VideoResultActivity activity = (VideoResultActivity) owner;
            if (activity.loader != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.loader.dismiss();
            }
            Toast.makeText(activity, R.string.something_went_wrong_please_tr_label, Toast.LENGTH_SHORT).show();
        }
    }
}
