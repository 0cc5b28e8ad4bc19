package settings

import com.caltetix.photo.editor.Pictyle

/**
 * Set-up of the ad library, given by the Application: [appId] is the AdMob app-open (resume) unit,
 * which must start with "ca-app-pub" for the app-open manager to be registered; [highFloorAdUnitId]
 * is tried before it. [enabled] turns all ads on; [adjust] is the Adjust set-up, if any.
 */
class AdConfig(
    val appContext: Pictyle,
    val appId: String,
    val enabled: Boolean,
    val testDeviceIds: MutableList<String?>? = null,
    val highFloorAdUnitId: String? = null,
    val adjust: AdjustConfig? = null,
    val isSandbox: Boolean = false,
)

/** Adjust app token and the event tokens for purchases and ad impressions. */
class AdjustConfig(val token: String, val purchaseEvent: String?, val impressionEvent: String?)
