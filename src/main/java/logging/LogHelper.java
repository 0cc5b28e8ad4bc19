/*
 * Logs an argument array at debug level as one bracketed, comma-separated line.
 */
package logging;

import android.util.Log;

import java.util.Arrays;

public final class LogHelper {
    private LogHelper() {
    }

    public static void log(Object[] args) {
        Log.d("LogHelper", Arrays.toString(args));
    }
}
