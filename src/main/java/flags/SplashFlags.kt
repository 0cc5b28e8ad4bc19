package flags

import app.config.flags.EnableAllAdsFlag
import app.config.flags.EnableLanguageDupFlag
import app.config.flags.InterNativeChangeFlag
import app.config.flags.RemoteFlagConfig
import app.config.flags.Show102SplAInterFlag
import app.config.flags.Show102SplNInterFlag
import app.config.flags.Show102SplOInterFlag
import app.config.flags.Show106SplONativeFlag
import app.config.flags.SplashInterChangeFlag
import app.config.remote.BooleanConfigKey

// The splash's names for the first-open remote flags (app.config.flags, template 4).

/** splash_inter_change: pick the splash ad by user type (new or returning). */
val SplashAdByUserType: BooleanConfigKey get() = SplashInterChangeFlag.INSTANCE

/** inter_native_change: returning users get the native splash instead of the interstitial. */
val OldUserNativeSplash: BooleanConfigKey get() = InterNativeChangeFlag.INSTANCE

/** show_106_spl_o_native: the full-screen native splash for returning users. */
val NativeFullScreenSplash: BooleanConfigKey get() = Show106SplONativeFlag.INSTANCE

val OldUserInterSplash: BooleanConfigKey get() = Show102SplOInterFlag.INSTANCE

val NewUserInterSplash: BooleanConfigKey get() = Show102SplNInterFlag.INSTANCE

/** show_102_spl_a_inter: the splash interstitial for all users. */
val InterSplash: BooleanConfigKey get() = Show102SplAInterFlag.INSTANCE

/** enable_all_ads. */
val SplashAdEnabled: BooleanConfigKey get() = EnableAllAdsFlag.INSTANCE

/** enable_language_dup: the second language screen, whose native ad the splash preloads too. */
val LanguageExtraPreload: BooleanConfigKey get() = EnableLanguageDupFlag.INSTANCE

/** Keep the device language on the first run instead of English; no remote value: off. */
object KeepSystemLanguage : BooleanConfigKey("keep_system_language", false)

/** The holder of the first-open flags. */
object RemoteFlags {
    @JvmStatic
    val config: RemoteFlagConfig get() = RemoteFlagConfig
}
