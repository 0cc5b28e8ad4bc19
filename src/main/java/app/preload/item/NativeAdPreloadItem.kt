package app.preload.item

import adsconfig.AdUnitConfig
import app.preload.layout.LayoutType

/**
 * A registry item with the full-screen onboarding page's native set-up (used by
 * AdHelper.findPreloadConfig): its ad units (high floor, second, third, all price)
 * and layouts.
 */
class NativeAdPreloadItem(val nativeConfig: NativeConfig) {
    class NativeConfig(private val units: AdUnitConfig) {
        val adUnitIds: List<String>
            get() = units.adUnitIds

        fun getLayoutRes(type: LayoutType): Int = when (type) {
            LayoutType.LAYOUT_1 -> units.layoutSelector.layoutId
        }
    }
}
