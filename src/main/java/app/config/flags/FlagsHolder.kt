package app.config.flags

import app.config.remote.BooleanConfigKey

/**
 * The template-4 first-open flags as the language screens reach them (`FlagsHolder.flags`): the
 * flag holder [RemoteFlagConfig], with the language screens' native floors.
 */
object FlagsHolder {
    @JvmStatic
    val flags: LanguageFlags = LanguageFlags(RemoteFlagConfig)

    class LanguageFlags(private val config: RemoteFlagConfig) {
        fun isEnabled(flag: BooleanConfigKey): Boolean = config.isEnabled(flag)

        private fun placement(flag: BooleanConfigKey): Boolean =
            config.isEnabled(flag) && config.isEnabled(EnableAllAdsFlag.INSTANCE)

        // LFO1 (LfoActivity flow 0) native floors: the high floor, the second and third floors,
        // and the all-price unit (enablePayFlag pairs a chosen floor with the all-price unit).
        val enableExitFlag: Boolean get() = placement(Show201Lfo1NativeHighFlag.INSTANCE)
        val enableRateFlag: Boolean get() = placement(Show201Lfo1NativeHigh1Flag.INSTANCE)
        val enableLangFlag: Boolean get() = placement(Show201Lfo1NativeHigh2Flag.INSTANCE)
        val enablePayFlag: Boolean get() = placement(Show201Lfo1NativeFlag.INSTANCE)

        // LFO2 (flow 1) the same way; enableBannerFlag is its all-price unit.
        val enableInterFlag: Boolean get() = placement(Show202Lfo2NativeHighFlag.INSTANCE)
        val enableNativeFlag: Boolean get() = placement(Show202Lfo2NativeHigh1Flag.INSTANCE)
        val enableOpenFlag: Boolean get() = placement(Show202Lfo2NativeHigh2Flag.INSTANCE)
        val enableBannerFlag: Boolean get() = placement(Show202Lfo2NativeFlag.INSTANCE)
    }
}
