package app.callbacks;

import com.caltetix.photo.editor.activities.SplashActivity;

/**
 * Restarts the colour-splash canvas on a newly loaded photo: a fresh grayscale copy, a fresh working
 * bitmap and a fit to the view.
 */
public final class SplashSetupRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashSetupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SplashActivity.sourceBitmap == null || SplashActivity.drawingView == null) return;
        SplashActivity.grayBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        SplashActivity.vectorList.clear();
        SplashActivity.drawingView.initialize();
        SplashActivity.drawingView.fitToScreen();
    }
}
