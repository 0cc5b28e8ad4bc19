package callbacks

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.android.gms.ads.AdListener

/**
 * The splash ads' events, by [kind]. 1: a full-screen splash ad shown by its own screen (the
 * native splash) has closed: the splash's flow goes on to the next screen.
 */
class SplashAdCallback(val target: Any, val kind: Int) : AdListener() {
    override fun onAdClosed() {
        when (kind) {
            1 -> (target as ElrinoSplashActivity).navigateNext()
        }
    }
}
