package featuretoggle

import app.config.remote.StringConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.FeatureToggle

/** A remote list (comma-separated text) of the first-open set-up. */
open class ListParam(key: String) : StringConfigKey(key)

object AdUnitListParam : ListParam("list_ad_unit")
object LayoutListParam : ListParam("list_layout")
object LanguageListParam : ListParam("list_language_code")
object OnboardingListParam : ListParam("list_onboarding")
object SplashListParam : ListParam("list_splash")

/** The first-open list params, kept in their own preferences file like the flags. */
object ParamToggle : FeatureToggle() {
    override val remoteKey = "vsl_template4_remote_params"

    fun syncParam(config: FirebaseRemoteConfig, param: ListParam) = syncFlag(config, param)
}

object ParamRegistry {
    @JvmStatic
    val toggle: ParamToggle get() = ParamToggle
}
