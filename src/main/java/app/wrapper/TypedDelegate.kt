/*
 * Records analytics events through the object held in target, which the Context constructor fills
 * from kind and the second constructor takes as given. Each log method builds a parameter Bundle
 * and an event name, casts target to FirebaseAnalytics and calls logEvent. An instance whose
 * target holds the meta-data Bundle fails with ClassCastException on any of these calls. The names
 * at the end only forward to the five builders, sometimes in a different argument order.
 */
package app.wrapper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds a single object and, depending on [kind], acts as one of several
 * unrelated callbacks built around it.
 */
class TypedDelegate {

    /**
     * Set once in a constructor; only the Context constructor branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * Never type-checked when stored; each method casts it to the type it needs, so a mismatch
     * surfaces as ClassCastException at call time.
     */
    @JvmField
    var target: Any? = null

    /**
     * getApplicationInfo's NameNotFoundException is not caught here and would reach the caller.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                // An app without meta-data gets Bundle.EMPTY, so sessionsEnabled
                // never sees null. Any kind other than 20 holds FirebaseAnalytics instead.
                val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                target = if (metaData == null) Bundle.EMPTY else metaData
            }
            else -> target = FirebaseAnalytics.getInstance(context)
        }
    }

    /**
     * Accepts any object; the caller must pass one matching the cast in the methods it will call.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The event name is fixed and the method argument is stored under the module key, so code 404,
     * method "login", status "fail" gives module=login, status=fail, status_code=404.
     */
    fun logApiRequestStatus(
        code: Int,
        method: String?,
        status: String?
    ) {
        val params: Bundle = Bundle()
        params.putString("module", method)
        params.putString("status", status)
        params.putInt("status_code", code)
        (target as FirebaseAnalytics).logEvent("API_REQUEST_STATUS", params)
    }

    /**
     * The name starts from SCREEN_VIEW_ and the module is added by appendReplacing with a space
     * and an underscore as its arguments; module also goes in item_name, and b() is called on the
     * same instance after logging.
     */
    fun logscreenView(module: String?) {
        val params = ScreenHelpers.stringBundle("item_name", module)
        val eventName = ScreenHelpers.appendReplacing(module, " ", "_", StringBuilder("SCREEN_VIEW_"))
        val analytics = target as FirebaseAnalytics
        analytics.logEvent(eventName, params)
        analytics.b()
    }

    fun logButtonClick(
        module: String?,
        type: String
    ) {
        val params: Bundle = ScreenHelpers.stringBundle("item_name", module)
        val baseName = ScreenHelpers.appendReplacing(module, " ", "_", StringBuilder("BTN_"))
        // An empty type keeps the BTN_ name built from the module alone; any other type is added
        // after one more underscore, so a null type cannot occur because type is non-null.
        val eventName = if (type != "") ScreenHelpers.appendReplacing(type, " ", "_", StringBuilder(baseName).append("_")) else baseName
        val analytics = target as FirebaseAnalytics
        analytics.logEvent(eventName, params)
        analytics.b()
    }

    /**
     * The name comes from str with the BTN_ prefix, like a button click with empty type, but the
     * bundle carries tool and name instead of item_name.
     */
    fun logToolEvent(str: String?, toolName: String?, eventType: String?) {
        val params: Bundle = Bundle()
        params.putString("tool", toolName)
        params.putString("name", eventType)
        val eventName = ScreenHelpers.appendReplacing(str, " ", "_", StringBuilder("BTN_"))
        val analytics = target as FirebaseAnalytics
        analytics.logEvent(eventName, params)
        analytics.b()
    }

    fun logAiToolsAction(
        str: String?,
        actionType: String?,
        eventType: String?
    ) {
        val bundle: Bundle = Bundle()
        bundle.putString("module", str)
        bundle.putString("step", actionType)
        bundle.putString("action", eventType)
        (target as FirebaseAnalytics).logEvent("AI_TOOLS_ACTION", bundle)
    }

    // The names the screens call the kind 17 events by.

    fun logScreenView(module: String?) = logscreenView(module)

    fun logScreen(module: String?) = logscreenView(module)

    /**
     * Two arguments go to the button-click event, while the three-argument overload below goes to
     * AI_TOOLS_ACTION; only the argument count picks the event.
     */
    fun logEvent(module: String?, type: String) = logButtonClick(module, type)

    fun logEvent(module: String?, actionType: String?, eventType: String?) =
        logAiToolsAction(module, actionType, eventType)

    fun logAction(module: String?, actionType: String?, eventType: String?) =
        logAiToolsAction(module, actionType, eventType)

    /**
     * Here module fills the method parameter, which is logged under the module key.
     */
    fun logStatus(code: Int, module: String?, status: String?) = logApiRequestStatus(code, module, status)

    /**
     * Source becomes the event name after BTN_, title is logged as tool and action as name.
     */
    fun logNotificationAction(source: String?, title: String?, action: String?) =
        logToolEvent(source, title, action)

}
