package com.caltetix.photo.editor

import android.app.Application
import app.editor.tools.TaggedHolder
import app.settings.AppSettings
import appstate.AppHolder
import com.evvedor.rates.analytics.Analytics
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

/**
 * The Application class (manifest `android:name`). It keeps itself in [AppHolder] for the start
 * code that needs the application before any screen (billing set-up in the splash), starts the
 * default Firebase app that the remote config and analytics read through, and makes the app-wide
 * settings read from this application's preferences.
 *
 * The ad library's set-up (`AdManager.config`, `initAdsNetwork()`, which registers the app-open
 * manager) is `initAds()` in PictyleAds.kt.
 */
class Pictyle : Application() {

    override fun onCreate() {
        super.onCreate()
        AppHolder.application = this
        FirebaseApp.initializeApp(this)
        // the subscription SDK wants configuring once, before any screen reads Purchases.sharedInstance
        Purchases.configure(PurchasesConfiguration.Builder(this, getString(R.string.revenuecat_api_key)).build())
        Analytics.install(this)
        AppSettings.init(this)
        // the ad-preferences holder that the remote-config fetch writes to
        TaggedHolder.init(this)
        initAds()
    }
}
