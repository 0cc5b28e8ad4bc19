package crash;

import android.app.Activity;
import android.util.Log;

/**
 * Process-wide uncaught-exception handler that the tool screens install in onCreate
 * (tools2; the tree also names it utils.CrashHandler, app.core.CrashHandler, app.crash.CrashHandler).
 * It logs the failure with the screen that installed it, then hands the exception on to the
 * handler that was installed before, so the process still ends as it would have.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final String screen;
    public final int mode;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this(activity, 0);
    }

    public CrashHandler(Activity activity, int mode) {
        this.screen = activity.getClass().getSimpleName();
        this.mode = mode;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A screen opened twice must not chain to its own earlier handler forever.
        while (current instanceof CrashHandler) {
            current = ((CrashHandler) current).previous;
        }
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception on " + thread.getName() + " in " + screen, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
