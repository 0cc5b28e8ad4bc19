/*
 * Waits a flag-set number of seconds, then shows a hidden text view on the native splash screen.
 */
package app.splash

import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import android.view.View
import android.widget.TextView
import app.config.flags.NativeExitButtonDelayFlag
import app.config.flags.FlagDefaults
import com.caltetix.photo.editor.R
import kotlinx.coroutines.delay

internal suspend fun revealDelayedText(activity: VslNativeSplashFullScrActivity) {
    val store = FlagDefaults.defaultType
    val flag = NativeExitButtonDelayFlag
    // Giá trị âm thì dùng 3 giây
    val delaySeconds = if (store.preferences().getLong(flag.key, flag.defaultValue) < 0L) {
        3L
    } else {
        store.preferences().getLong(flag.key, flag.defaultValue)
    }
    // Seconds become milliseconds, so a stored 5 waits 5000 ms.
    delay(delaySeconds * 1000L)
    // If the coroutine is cancelled during the delay, this line never runs and the view stays
    // hidden.
    activity.findViewById<TextView>(R.id.view_0971).visibility = View.VISIBLE
}
