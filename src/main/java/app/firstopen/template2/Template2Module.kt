package app.firstopen.template2

import ads.AdsConfig
import ads.AdsHolder

/**
 * Template 2 of the first-open flow (not the one the app routes to): its config is the one
 * first-open config the splash builds (BaseLanguageActivity type 1 reads its language part).
 */
object Template2Module {
    @JvmStatic
    fun config(): AdsConfig = AdsHolder.manager.requireConfig()
}
