/*
 * Preload state holding the AdLoadInfo of a loaded native ad, printed as Consume(...).
 */
package app.nativeads.preload

import admodel.AdLoadInfo

data class ConsumedAd(

    val apNativeAd: AdLoadInfo

) : AiTrendingHolder() {

    override fun toString(): String {

        return "Consume(apNativeAd=$apNativeAd)"
    }
}
