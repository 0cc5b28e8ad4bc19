package ads.nativeloader

import ads.nativead.MediationAd

/** One ad unit of a native placement. */
class NativeAdUnit(val id: String)

/** A layout to show a native ad with when a given mediation network served it. */
class MediationLayout(val layoutId: Int)

/**
 * A native placement as a controller loads it (used by NativeAdController and
 * the screens that build one through ScreenConfigs.nativeAdConfig): its ad unit, whether it may show, the layout, the
 * pause that gathers lifecycle events into one load, and the mediation layouts.
 */
open class NativeAdConfig(
    val adUnit: NativeAdUnit,
    val canShowAd: Boolean,
    private val layout: Int,
) {
    var debounceMillis: Long = 300L

    var mediationLayouts: List<MediationLayout> = emptyList()

    var mediations: List<MediationAd> = emptyList()

    fun layoutId(): Int = layout
}
