package app.measurement.core;

import android.util.Log;

import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

import app.listeners.CutOutPostTask;
import app.listeners.DoubleActivityRunnable;
import app.listeners.DripRunnable;
import app.listeners.EraserBgRunnable;
import app.sticker.DrawingView;
import app.sticker.EraserIconListener;
import app.bridge3.DelegatingCallback;

import java.util.ArrayList;

/**
 * Runnable that performs one of several unrelated tasks, selected by {@code taskType}, on {@code payload}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run(). Any value outside 0 to 28 falls through to the default branch,
     * which casts the payload to EraserBgRunnable.
     */
    public final int taskType;
    public final Object payload;

    /**
     * The payload's runtime type must match the cast made by the branch for taskType, or run()
     * throws ClassCastException.
     */
    public DispatchTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Starts at -1 so that a module string not listed in branch 20 matches no request case and
        // nothing is sent.
        int moduleIndex = -1;
        Object payload = this.payload;
        switch (this.taskType) {
            case 21:
                {
                    ElrinoSplashActivity splashActivity = (ElrinoSplashActivity) payload;
                    int attempts = splashActivity.attemptCount;
                    // Progress stops being reposted once attemptCount exceeds 95. Steps of 1 every
                    // 10 ms run up to 50, then steps of 1 every 30 ms up to 75, then steps of 3
                    // every 2000 ms. From 75 that gives 78, 81 and so on up to 96: seven posts,
                    // about 14 s.
                    if (attempts <= 95) {
                        if (attempts < 50) {
                            int progress = splashActivity.attemptCount = attempts + 1;
                            splashActivity.progressIndicator.setProgress(progress);
                            // Reposts this same task, so the same branch runs again on the next
                            // tick.
                            splashActivity.handler.postDelayed(this, 10L);
                        } else if (attempts < 75) {
                            int progress = splashActivity.attemptCount = attempts + 1;
                            splashActivity.progressIndicator.setProgress(progress);
                            splashActivity.handler.postDelayed(this, 30L);
                        } else {
                            int progress = splashActivity.attemptCount = attempts + 3;
                            splashActivity.progressIndicator.setProgress(progress);
                            splashActivity.handler.postDelayed(this, 2000L);
                        }
                    }
                    return;
                }
            case 26:
                {
                    CutOutActivity onToolShown = ((CutOutPostTask) payload).activity;
                    // The flag is cleared before segmentation, so segmentation runs at most once
                    // per time the flag is set. It also needs a non-null original bitmap.
                    if (onToolShown.isActive && onToolShown.originalBitmap != null) {
                        onToolShown.isActive = false;
                        CutOutActivity.analyzeImage(onToolShown);
                    }
                    return;
                }
            case 27:
                {
                    DoubleActivity activity2 = ((DoubleActivityRunnable) payload).activity;
                    // The visible flag is cleared first, so polygon analysis is not repeated by
                    // later posts.
                    if (activity2.visible && activity2.originalBitmap != null) {
                        activity2.visible = false;
                        DoubleActivity.analyzeImage(activity2);
                    }
                    return;
                }
            case 28:
                {
                    DripActivity onToolShownRunnable = ((DripRunnable) payload).activity;
                    // Redraws only when dirty, and clears the flag first so duplicate posts do
                    // nothing.
                    if (onToolShownRunnable.isFirstLoad) {
                        onToolShownRunnable.isFirstLoad = false;
                        DripActivity.runSegmentation(onToolShownRunnable);
                    }
                    return;
                }
            default:
                {
                    EraserBgRunnable receiver = (EraserBgRunnable) payload;
                    DrawingView drawView = receiver.activity.eraserController;
                    // The base bitmap is restored before the history up to the new index is
                    // redrawn.
                    drawView.isUndoing = false;
                    drawView.setImageBitmap(drawView.baseBitmap);
                    int curIndex = drawView.index;
                    ArrayList history = drawView.history;
                    Log.i("testings", "Performing UNDO Curindx " + curIndex + "  " + history.size());
                    int index = drawView.index;
                    // When the index is already -1 nothing is undone, but the image is still reset
                    // and the hint still hidden.
                    if (index >= 0) {
                        drawView.index = index - 1;
                        drawView.redraw();
                        Log.i("testings", " Curindx " + drawView.index + "  " + history.size());
                        EraserIconListener eraserIconListener = drawView.iconListener;
                        if (eraserIconListener != null) {
                            int currentIndex = drawView.index + 1;
                            ((DelegatingCallback) eraserIconListener).updateEraserIconB(currentIndex, true);
                            EraserIconListener eraserIconListener2 = drawView.iconListener;
                            // Redo count is the redo-history size minus the new index plus 1.
                            // Example: size 5 and new index 1 gives 3.
                            int localRedoIndex = drawView.redoHistory.size() - (drawView.index + 1);
                            ((DelegatingCallback) eraserIconListener2).updateEraserIconA(localRedoIndex, true);
                        }
                        int point = drawView.index;
                        // When the index reaches -1 the undo icon is disabled with a count of 0.
                        if (point < 0) {
                            EraserIconListener listener2 = drawView.iconListener;
                            if (listener2 != null) {
                                ((DelegatingCallback) listener2).updateEraserIconB(point + 1, false);
                            }
                        }
                    }
                    receiver.activity.loadingView.setVisibility(8);
                    return;
                }
        }
    }
}
