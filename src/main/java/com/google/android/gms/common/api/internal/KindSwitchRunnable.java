package com.google.android.gms.common.api.internal;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.EraserBgActivity;

/**
 * The app's own grab-bag runnable that the minifier moved under this package.
 * kind picks the work; the two arguments depend on it.
 * Kind 6 (EraserBgRunnable, off the main thread): readies the eraser. The cut-out that the opening
 * screen left in EraserBgActivity.cachedBitmap becomes the source (sourceBitmap, its size is
 * targetWidth x targetHeight) and is replaced by a copy with a transparent margin of 42dp on every
 * side, which is what the eraser edits and what Done crops back. Then the dialog (second argument)
 * is dismissed, which runs EraserBgSetupListener. With no cut-out the screen is marked busy, so the
 * setup listener reports the failure and closes.
 * Kind 4 (ToolClickListener3, the refine tool): AsyncShapeTool.prepare here, ready on the handler.
 * Kind 7 (ImageResultActivity, after a result when a queued input took the current one's place):
 * the face of the last pick (second argument, its URL) is fetched and swapped in again, as the
 * screen's fetchUrl does for a picked face.
 * Kind 20 (DispatchRunnable) is not written yet.
 */
public final class KindSwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public KindSwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                EraserBgActivity activity = (EraserBgActivity) first;
                Dialog dialog = (Dialog) second;
                try {
                    Bitmap cut = EraserBgActivity.cachedBitmap;
                    if (cut == null || cut.isRecycled()) {
                        activity.isBusy = true;
                    } else {
                        Bitmap source = cut.copy(Bitmap.Config.ARGB_8888, true);
                        int off = AppUtils.dpToPxFloat(activity, 42.0f);
                        EraserBgActivity.targetWidth = source.getWidth();
                        EraserBgActivity.targetHeight = source.getHeight();
                        Bitmap padded = Bitmap.createBitmap(source.getWidth() + off + off,
                                source.getHeight() + off + off, Bitmap.Config.ARGB_8888);
                        new Canvas(padded).drawBitmap(source, off, off, null);
                        activity.sourceBitmap = source;
                        EraserBgActivity.cachedBitmap = padded;
                    }
                } catch (OutOfMemoryError e) {
                    activity.isBusy = true;
                }
                activity.runOnUiThread(dialog::dismiss);
                return;
            }
            case 4: {
                // ToolClickListener3 case 40 (refine): the copies off the main thread, then the panel.
                app.bodytools.AsyncShapeTool tool = (app.bodytools.AsyncShapeTool) first;
                tool.prepare();
                ((android.os.Handler) second).post(tool::ready);
                return;
            }
            case 7:
                ((com.caltetix.photo.editor.activities.ImageResultActivity) first).fetchUrl((String) second);
                return;
            default:
                throw new UnsupportedOperationException("kind " + kind + " is not written yet");
        }
    }
}
