package crash;

import android.content.Context;
import android.util.Log;

/**
 * Uncaught-exception handler that the editing screens install: it records the crash (screen, time and
 * stack trace) in the "crash" preferences and the log, then hands the exception to the handler that
 * was installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    public final int mode;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this(context, 0);
    }

    public CrashHandler(Context context, int mode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mode = mode;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A screen opened twice must not chain to its own earlier handler forever.
        while (current instanceof CrashHandler) current = ((CrashHandler) current).previous;
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String trace = Log.getStackTraceString(throwable);
        Log.e("CrashHandler", "crash in " + context.getPackageName() + " (mode " + mode + ")", throwable);
        context.getSharedPreferences("crash", Context.MODE_PRIVATE).edit()
                .putLong("last_crash_time", System.currentTimeMillis())
                .putString("last_crash", trace)
                .commit();
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
