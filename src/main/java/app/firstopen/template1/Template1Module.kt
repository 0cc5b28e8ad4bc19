package app.firstopen.template1

import ads.AdsConfig
import ads.AdsHolder

/**
 * Template 1 of the first-open flow (not the one the app routes to): its config is the one
 * first-open config the splash builds (BaseLanguageActivity type 0 reads its language part).
 */
object Template1Module {
    @JvmStatic
    fun config(): AdsConfig = AdsHolder.manager.requireConfig()
}
