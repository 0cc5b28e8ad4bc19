package adconfig

import ads.AdsConfig
import ads.AdsHolder

/** The first-open ad set-up, as the remote flags read their default ad unit ids from it. */
object AdIdProvider {
    @JvmStatic
    fun getConfig(): AdsConfig = AdsHolder.manager.requireConfig()
}
