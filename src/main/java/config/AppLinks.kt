package config

import android.app.Activity
import android.content.Intent
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import java.lang.ref.WeakReference
import navigation.SplashHost

/** Told when the user leaves the paywall (close or dismiss), with the paywall's `source` extra. */
interface BillingCallback {
    fun onClose(source: String)
    fun onDismiss(source: String)
}

/**
 * The paywall's links: its Privacy ([primaryLink]) and Terms ([secondaryLink]) pages, and
 * [billingCallback], which goes on with the flow when the user leaves the paywall.
 */
object AppLinks {
    /** The privacy policy page, served by the app's server (its base is the `app.server.base` setting). */
    @JvmStatic
    val primaryLink: String
        get() = serverPage("privacy-policy")

    /** The terms of use page, served by the app's server. */
    @JvmStatic
    val secondaryLink: String
        get() = serverPage("terms-of-use")

    @JvmStatic
    var billingCallback: BillingCallback? = StartFlowBillingCallback

    private fun serverPage(page: String): String {
        val base = System.getProperty("app.server.base").orEmpty().trimEnd('/')
        return if (base.isEmpty()) "" else "$base/$page"
    }
}

/**
 * The start flow after the paywall, for the placements whose opener has finished itself: the
 * language screen after "inter_lfo", home after "after_inter_old" and "after_onboarding". After
 * "splash_inter" the splash is still under the paywall: it goes on through [splashContinuation]
 * (the splash sets it to its continueAfterBilling before it opens the paywall). The paywall's other
 * sources ("home", "setting") go back where they came from. The paywall screen attaches itself
 * while it is shown.
 */
object StartFlowBillingCallback : BillingCallback {
    /** The language screen the splash opens when no language ad was preloaded. */
    val LANGUAGE_SCREEN = VslTemplate4Language14Activity::class.java

    private var paywall: WeakReference<Activity>? = null

    /** How the splash under the paywall goes on after "splash_inter"; used once. */
    @JvmStatic
    var splashContinuation: ((String) -> Unit)? = null

    fun attach(activity: Activity) {
        paywall = WeakReference(activity)
    }

    fun detach(activity: Activity) {
        if (paywall?.get() === activity) paywall = null
    }

    override fun onClose(source: String) = goOn(source)

    override fun onDismiss(source: String) = goOn(source)

    private fun goOn(source: String) {
        if (source == "splash_inter") {
            val next = splashContinuation ?: return
            splashContinuation = null
            next(source)
            return
        }
        val activity = paywall?.get() ?: return
        when (source) {
            "inter_lfo" -> activity.startActivity(
                Intent(activity, LANGUAGE_SCREEN).putExtras(activity.intent).apply { removeExtra("source") }
            )
            "after_inter_old", "after_onboarding" ->
                SplashHost.instance.openHome(activity, activity.intent.extras)
        }
    }
}
