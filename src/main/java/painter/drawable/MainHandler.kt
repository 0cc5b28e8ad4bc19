/*
 * Lazily creates one Handler on the main looper, used for drawable scheduling.
 */
package painter.drawable

import android.os.Handler
import android.os.Looper

internal val MainHandler by lazy { Handler(Looper.getMainLooper()) }
