package ads.callback

import ads.AdListener

/** What a cached native ad reports: the ad it holds (null when the event carries none). */
typealias AdResponseInfo = admodel.AdLoadInfo

/**
 * A listener of a native ad controller that also hears when an ad arrives in its cache
 * ([onAdCaching]; the onboarding pages reset their timing then).
 */
open class AdCallback : AdListener() {
    open fun onAdCaching(adResponseInfo: AdResponseInfo?) {}
}
