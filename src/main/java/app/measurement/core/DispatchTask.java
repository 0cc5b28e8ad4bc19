package app.measurement.core;

import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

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
        }
    }
}
