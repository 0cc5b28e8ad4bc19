package app.preload

/**
 * The first-open native preload set-up that AdHelper's preload requests read (used by
 * AdHelper.createPreloadConfigForKey): [PreloadConfig.items] holds the preload items
 * in the order the app registers them, [PreloadConfig.layoutIds] the native layouts by index.
 */
class PreloadRegistry {
    @Volatile
    var config = PreloadConfig()

    // The items come from the first-open config the splash builds (AdsManager.config):
    // the first onboarding page's native ids (OB1, item 0; its layout is layout 0) and the
    // full-screen page's native set-up (OB3).
    fun register(adsConfig: ads.AdsConfig) {
        val screens = adsConfig.onboarding.screens
        val items = ArrayList<Any>()
        val layouts = ArrayList<Int>()
        screens.getOrNull(0)?.let { first ->
            items.add(app.preload.item.PreloadItem(app.preload.item.NativeAdIds(first.adUnits.adUnitIds)))
            layouts.add(first.adUnits.layoutSelector.layoutId)
        }
        screens.filterIsInstance<adsconfig.OnboardingSimpleScreen>().firstOrNull()?.let { fullScreen ->
            items.add(app.preload.item.NativeAdPreloadItem(app.preload.item.NativeAdPreloadItem.NativeConfig(fullScreen.adUnits)))
        }
        config = PreloadConfig(items, layouts)
    }

    companion object {
        private val instance = PreloadRegistry()

        @JvmStatic
        fun getInstance(): PreloadRegistry = instance
    }
}

class PreloadConfig(
    val items: List<Any> = emptyList(),
    val layoutIds: List<Int> = emptyList(),
)
