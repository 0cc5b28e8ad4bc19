package app.firstopen.template3

import ads.AdsConfig
import ads.AdsHolder

/**
 * Template 3 of the first-open flow (not the one the app routes to): its config is the one
 * first-open config the splash builds (BaseLanguageActivity type 2 reads its language part).
 */
object Template3Module {
    @JvmStatic
    fun config(): AdsConfig = AdsHolder.manager.requireConfig()
}
