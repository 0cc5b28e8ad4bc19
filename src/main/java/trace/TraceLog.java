package trace;

import android.util.Log;

import java.util.Arrays;

/** Writes a trace line with the given arguments to the debug log. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void log(Object[] args) {
        Log.d("TraceLog", args == null ? "[]" : Arrays.toString(args));
    }
}
