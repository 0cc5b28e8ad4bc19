package app.appopen

/**
 * The app-open ad units of the app's own placements (AOA 1 and 2). The remote config blanks a
 * unit whose placement it turns off (show_aoa_1 / show_aoa_2), so no ad is requested for it.
 */
class AppOpenAdManager private constructor() {
    @Volatile
    var adUnitIdAoa1 = "ca-app-pub-0000000000000000/0000000033"

    @Volatile
    var adUnitIdAoa2 = "ca-app-pub-0000000000000000/0000000034"

    companion object {
        private val instance = AppOpenAdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
