package adsdk

import ads.AdsHolder
import ads.AdsManager

/** The first-open ad library's holder, as the splash helpers name it. */
object AdSdk {
    @JvmStatic
    val instance: AdsManager get() = AdsHolder.manager
}
