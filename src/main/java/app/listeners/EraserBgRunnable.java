/*
 * Runnable for the background eraser screen whose work depends on the mode. Mode 0 and the default
 * mode each post a task to the UI thread and then sleep for half a second on the thread that
 * called run. Mode 1 sets the help button's image from the activity's ready state and shows a
 * non-cancelable progress dialog. It then starts a worker thread that is given that dialog and
 * attaches a setup listener to the dialog's dismissal.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.editor.tools.AppUtils;
import app.measurement.core.DispatchTask;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class EraserBgRunnable implements Runnable {

    public final int mode;
    public final EraserBgActivity activity;

    public EraserBgRunnable(EraserBgActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    this.activity.runOnUiThread(new DispatchTask(this, 29));
                    // The UI task is only queued, so this sleep holds up the calling thread and
                    // does not delay the posted work.
                    Thread.sleep(500L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                EraserBgActivity eraserActivity = this.activity;
                // Both tiles are loaded at the canvas size, so canvasWidth and canvasHeight must
                // be set before this mode runs.
                if (eraserActivity.isReady) {
                    eraserActivity.helpButton.setImageBitmap(AppUtils.loadResourceBitmap(eraserActivity, R.drawable.bg_tile_3, eraserActivity.canvasWidth, eraserActivity.canvasHeight));
                } else {
                    eraserActivity.helpButton.setImageBitmap(AppUtils.loadResourceBitmap(eraserActivity, R.drawable.bg_tile_6, eraserActivity.canvasWidth, eraserActivity.canvasHeight));
                }
                try {
                    // isBusy is cleared before the dialog appears and stays false if showing the
                    // dialog fails.
                    eraserActivity.isBusy = false;
                    Dialog show = ProgressDialog.show(eraserActivity, "", eraserActivity.getResources().getString(R.string.processing_image_label), true);
                    show.setCancelable(false);
                    // The worker thread gets mode 6, the activity and the dialog, so the dialog it
                    // shows is the one the dismiss listener is attached to.
                    new Thread(new com.google.android.gms.common.api.internal.KindSwitchRunnable(6, eraserActivity, show)).start();
                    show.setOnDismissListener(new EraserBgSetupListener(eraserActivity));
                    return;
                } catch (Exception e) {
                    // Any failure while setting up the dialog or the thread ends the run without a
                    // message.
                    return;
                }
            default:
                try {
                    // stepHistory(false) is posted to the UI thread in the same way as the mode 0
                    // task.
                    this.activity.runOnUiThread(() -> this.activity.eraserController.stepHistory(false));
                    Thread.sleep(500L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
