package com.caltetix.photo.editor

import ads.AdManager
import app.appopen.AppOpenAdManager
import settings.AdConfig

/**
 * The ad library's set-up at application start: the ad manager gets the application and its
 * config (the app-open units AOA 1 and 2 for the resume ad), then starts the ad networks, which
 * registers the app-open manager.
 */
internal fun Pictyle.initAds() {
    val manager = AdManager.getInstance()
    manager.application = this
    val appOpen = AppOpenAdManager.getInstance()
    manager.config = AdConfig(this, appOpen.adUnitIdAoa1, true, highFloorAdUnitId = appOpen.adUnitIdAoa2)
    manager.initAdsNetwork()
}
