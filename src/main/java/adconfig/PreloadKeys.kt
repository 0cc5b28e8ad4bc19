package adconfig

import ads.AdsHolder
import adsconfig.AdUnitConfig
import app.ads.preload.AdLoadRequest
import app.config.flags.EnableAllAdsFlag
import app.config.flags.FlagsHolder
import app.config.flags.RemoteFlagConfig
import app.config.flags.Show301Onb1NativeFlag
import app.config.flags.Show301Onb1NativeHighFlag
import app.interstitial.SingleIdRequest
import app.nativeads.preload.NativeAdPreloadManager

/**
 * The native requests of the language screens (LFO1, LFO2) and of the first onboarding page
 * (OB1), one per preload key, made from the first-open ad config the splash builds: a key's floor
 * picks the placement's ad unit ("_2FLOOR" the first, "_2FLOOR_1" the second, "_2FLOOR_2" the
 * third, the default "_ALL_PRICE" the last) and is requested only while its flag is on.
 */
object PreloadKeys {

    /** True when the key's preload queue already holds a loaded native ad. */
    @JvmStatic
    fun hasPreloadedAd(preloadKey: String): Boolean =
        NativeAdPreloadManager.LOCK.getPreloadManager().getPreloadedAds(preloadKey).isNotEmpty()

    @JvmStatic
    fun lfo1Primary(): AdLoadRequest =
        request(lfo1(), 0, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR", FlagsHolder.flags.enableExitFlag, null)

    @JvmStatic
    fun lfo1Secondary(): AdLoadRequest =
        request(lfo1(), 1, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1", FlagsHolder.flags.enableRateFlag, null)

    @JvmStatic
    fun lfo1Tertiary(): AdLoadRequest =
        request(lfo1(), 2, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2", FlagsHolder.flags.enableLangFlag, null)

    @JvmStatic
    fun lfo1Default(): AdLoadRequest =
        request(lfo1(), -1, "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE", FlagsHolder.flags.enablePayFlag, null)

    /** [layoutId]: the layout to show the ad with; null keeps the placement's. */
    @JvmStatic
    fun lfo2Primary(layoutId: Int?): AdLoadRequest =
        request(lfo2(), 0, "PRELOAD_KEY_NATIVE_LFO2_2FLOOR", FlagsHolder.flags.enableInterFlag, layoutId)

    @JvmStatic
    fun lfo2Secondary(layoutId: Int?): AdLoadRequest =
        request(lfo2(), 1, "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1", FlagsHolder.flags.enableNativeFlag, layoutId)

    @JvmStatic
    fun lfo2Tertiary(): AdLoadRequest =
        request(lfo2(), 2, "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2", FlagsHolder.flags.enableOpenFlag, null)

    @JvmStatic
    fun lfo2Default(): AdLoadRequest =
        request(lfo2(), -1, "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE", FlagsHolder.flags.enableBannerFlag, null)

    /** The OB1 high floor, which LFO1 preloads for the first onboarding page. */
    @JvmStatic
    fun ob1Active(): AdLoadRequest =
        request(ob1(), 0, "PRELOAD_KEY_NATIVE_OB1_2FLOOR", ob1Flag(Show301Onb1NativeHighFlag.INSTANCE), null)

    @JvmStatic
    fun ob1Default(): AdLoadRequest =
        request(ob1(), -1, "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE", ob1Flag(Show301Onb1NativeFlag.INSTANCE), null)

    private fun ob1Flag(flag: app.config.remote.BooleanConfigKey): Boolean =
        RemoteFlagConfig.isEnabled(flag) && RemoteFlagConfig.isEnabled(EnableAllAdsFlag.INSTANCE)

    private fun lfo1(): AdUnitConfig? = AdsHolder.manager.config?.language?.lfo1

    private fun lfo2(): AdUnitConfig? = AdsHolder.manager.config?.language?.lfo2

    private fun ob1(): AdUnitConfig? = AdsHolder.manager.config?.onboarding?.screens?.getOrNull(0)?.adUnits

    /**
     * The request for one floor ([floor] -1 = the last unit). With no config yet, or no unit for
     * the floor, the id is empty and the request is not required (nothing loads).
     */
    private fun request(placement: AdUnitConfig?, floor: Int, preloadKey: String, enabled: Boolean, layoutId: Int?): AdLoadRequest {
        val ids = placement?.adUnitIds.orEmpty()
        val id = if (floor < 0) ids.lastOrNull() else ids.getOrNull(floor)
        val layout = layoutId ?: (if (floor < 0) placement?.layoutSelector?.layoutId else placement?.layoutSelector?.highLayoutId) ?: 0
        return AdLoadRequest(SingleIdRequest(id ?: ""), layout, preloadKey, enabled && id != null)
    }
}
