/*
 * Turns a parameter map into a Bundle and logs it as a Firebase Analytics event under the
 * application context.
 */
package analytics

import android.os.Bundle
import appstate.AppHolder
import com.google.firebase.analytics.FirebaseAnalytics

/** The paywalls' analytics: an event with its parameters, sent to Firebase Analytics. */
object Analytics {
    @JvmStatic
    fun logEvent(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            when (value) {
                // Null values are left out, and types with no typed put, such as Float, are sent
                // as their toString text.
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        // With no application set, the event is dropped without notice.
        val context = AppHolder.application ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }
}
