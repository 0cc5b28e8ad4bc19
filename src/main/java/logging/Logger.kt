package logging

import android.util.Log

/**
 * The first-open screens' log ("X is showing"); they know it as Logger, AppLogger, ScreenLogger
 * and DebugLog.instance.
 */
object Logger {
    private const val TAG = "FirstOpen"

    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
