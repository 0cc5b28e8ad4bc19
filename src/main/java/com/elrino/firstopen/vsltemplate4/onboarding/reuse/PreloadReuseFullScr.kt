package com.elrino.firstopen.vsltemplate4.onboarding.reuse

import android.widget.FrameLayout
import app.ads3.AdHelper
import ads.nativeloader.NativeAdController
import adplacement.AdViewState
import com.elrino.firstopen.R
import com.google.android.gms.internal.measurement.ScreenConfigs

/**
 * The reuse screen shows the full-screen onboarding ad that is still held (the OB3 page's
 * preload): a native controller on the full-screen request, in the screen's ad container.
 */
suspend fun VslNativeFullScrReuseActivity.preloadReuseFullScr() {
    val request = AdHelper.loadFullScreenPreloadAd()
    NativeAdController(this, this, ScreenConfigs.nativeAdConfig(request.adUnitId, request.isRequired, request.adFormat)).apply {
        preload(request.preloadKey, true)
        attachNativeContentView(findViewById<FrameLayout>(R.id.splashAdContainerFullScr))
        requestLoad(AdViewState.LOAD)
    }
}
