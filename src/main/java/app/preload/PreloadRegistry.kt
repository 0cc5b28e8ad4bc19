package app.preload

/**
 * The first-open native preload set-up that AdHelper's preload requests read (start2: written from
 * AdHelper.createPreloadConfigForKey, its caller): [PreloadConfig.items] holds the preload items
 * in the order the app registers them, [PreloadConfig.layoutIds] the native layouts by index.
 */
class PreloadRegistry {
    @Volatile
    var config = PreloadConfig()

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
