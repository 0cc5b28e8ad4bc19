/*
 * Suspends until the first still-loading full-screen preload key, checked in a fixed order,
 * finishes loading, then shows the owner's native ad. It is started from
 * OnboardingNativeAdFragment.onFragmentSelected.
 */
package app.onboarding5

import adplacement.AdViewState
import app.nativeads.preload.NativeAdPreloadManager

suspend fun preloadKeyCheck(owner: OnboardingNativeAdFragment) {
    val gen1PreloadManager = NativeAdPreloadManager.LOCK.getPreloadManager()

    val validKey = when {
        gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ->
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
        gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ->
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
        gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") ->
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
        gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE") ->
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
        else -> ""
    }
    // If no key is loading by the time this runs, the ad is shown without waiting.
    if (validKey.isNotEmpty()) {
        gen1PreloadManager.awaitAd(validKey)
    }
    owner.nativeAdHelper?.setViewState(AdViewState.SHOW)
}
