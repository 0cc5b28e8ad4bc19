/*
 * Decides whether automatic event logging is disabled, returning false whenever a crash guard is
 * tripped or an error is caught.
 */
package app.appevents

import app.instrument.CrashGuard
import com.facebook.internal.E_2
import com.facebook.u_2

internal object AutoLoggingChecker {
    val restrictedEvents = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe"
    )

    @JvmStatic
    fun isAutoLoggingDisabled(): Boolean {
        if (CrashGuard.isCrashing(AutoLoggingChecker::class.java)) {
            return false
        }
        try {
            // If either of these checks returns true, the result is false without consulting
            // AppInfoFactory.
            return if (u_2.g(u_2.a()) || E_2.B()) {
                false
            } else if (CrashGuard.isCrashing(AppInfoFactory::class.java)) {
                false
            } else {
                try {
                    // The lookup result is computed once and cached
                    if (AppInfoFactory.cachedAvailable == null) {
                        AppInfoFactory.cachedAvailable = AppInfoFactory.resolve(u_2.a()) != null
                    }
                    AppInfoFactory.cachedAvailable ?: false
                } catch (e: Throwable) {
                    CrashGuard.handle(AppInfoFactory::class.java, e)
                    false
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(AutoLoggingChecker::class.java, e)
        }
        return false
    }
}
