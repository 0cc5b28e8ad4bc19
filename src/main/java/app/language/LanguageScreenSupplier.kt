/*
 * Builds a screen dependency chosen by caseId: 0 returns the owner's adapter, while any other id
 * turns the owner's view model request into a preloading NativeAdController, or null when
 * createViewModel returns null.
 */
package app.language

import ads.nativead.MediationAd
import app.nativeads.preload.AdRequestOption
import app.onboarding.BaseLanguageActivity
import ads.nativeloader.NativeAdController
import com.google.android.gms.internal.measurement.ScreenConfigs

class LanguageScreenSupplier(
    private val owner: BaseLanguageActivity,
    private val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> owner.createAdapter()
        else -> {
            owner.createViewModel()?.let { request ->
                val config = ScreenConfigs.nativeAdConfig(request.adUnitId, request.isRequired, request.adFormat)
                // The config's mediations are replaced only when the request carries a size;
                // otherwise they stay as nativeAdConfig set them.
                request.adSize?.let { size -> config.mediations = listOf(MediationAd(size)) }
                NativeAdController(owner, owner, config).apply {
                    preload(request.preloadKey, request.preloadEnabled)
                    cacheLoadOptions = AdRequestOption(1, false, false)
                }
            }
        }
    }
}
