/*
 * Answers each banner, interstitial, native, rewarded and app-open request from Google Mobile Ads
 * mediation by loading a matching Ad Manager ad. Every load method follows the same path. It wraps
 * the mediation configuration and load callback in a loader object for that format and reads the
 * ad unit id from the server parameter "parameter". If that id is missing or empty it fails the
 * callback at once; otherwise it starts an Ad Manager load whose listener is built around that
 * loader. Initialization reports success immediately, and the two version methods return fixed
 * version numbers.
 */
package com.alvarel.admob_adapter

import adapterlog.AdapterLogger

import adloaders.AppOpenAdLoader
import adloaders.AppOpenLoadListener
import adloaders.BannerAdLoader
import adloaders.InterstitialAdLoader
import adloaders.InterstitialLoadListener
import adloaders.NativeAdListener
import adloaders.RewardedAdLoader
import adloaders.RewardedLoadListener

import nativeloader.NativeAdLoader

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Keeps no state of its own: each load call builds a fresh loader object, so separate requests
 * never share a placement id or callback.
 */
class AdmobCustomEvent : Adapter() {

    override fun getSDKVersionInfo(): VersionInfo {

        val versionString = VersionInfo(22, 1, 0).toString()
        // The version is turned into a string and split. Only when that gives at least three parts
        // are the first three parsed as integers and returned; otherwise the fixed 22.1.0 below is
        // logged and returned.
        val split = versionString.split("\\.")
        if (split.size >= 3) {
            val major = split[0].toInt()
            val minor = split[1].toInt()
            val micro = split[2].toInt()
            return VersionInfo(major, minor, micro)
        }

        val admobSdkVersionInfo = VersionInfo(22, 1, 0)
        AdapterLogger.log("AdMob SDK Version: $admobSdkVersionInfo")
        return admobSdkVersionInfo
    }

    override fun getVersionInfo(): VersionInfo {

        val versionString = VersionInfo(1, 0, 0).toString()
        val split = versionString.split("\\.")
        // Needs at least four parts; with fewer, the fixed 1.0.0 below is logged and returned.
        if (split.size >= 4) {
            val major = split[0].toInt()
            val minor = split[1].toInt()
            // The last two parts are packed into one field as third times 100 plus fourth, so
            // parts 1, 0, 2, 3 would give 203.
            val build = split[2].toInt() * 100 + split[3].toInt()
            return VersionInfo(major, minor, build)
        }

        val alvaRelAdmobAdapterVersionInfo = VersionInfo(1, 0, 0)
        AdapterLogger.log("AlvaRel SDK Version: $alvaRelAdmobAdapterVersionInfo")
        return alvaRelAdmobAdapterVersionInfo
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>
    ) {
        // The context and configurations are ignored and success is reported straight away, so no
        // load call has to wait for a setup step.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        val bannerAdLoader = BannerAdLoader(mediationBannerAdConfiguration, mediationAdLoadCallback)
        // The view is created on the configuration's context before the placement check, so it
        // exists even when the load is cancelled.
        bannerAdLoader.adManagerAdView = AdManagerAdView(bannerAdLoader.adConfiguration.context)
        val serverParameter = bannerAdLoader.adConfiguration.serverParameters.getString("parameter")
        // A missing server parameter becomes an empty string, which the check below treats like an
        // explicitly empty one.
        bannerAdLoader.placementId = serverParameter ?: ""
        bannerAdLoader.log("loading Mediation Banner ad (GAM)")
        if (bannerAdLoader.placementId.isEmpty()) {
            bannerAdLoader.log("loading canceled since parameter not received from AdMob mediation adapter.")
            // On this path the view never loads; the mediation callback is failed with a message
            // string instead.
            bannerAdLoader.loadCallback.onFailure("Parameter not received from AdMob mediation adapter.")
        } else {
            val bannerAdSize = bannerAdLoader.adConfiguration.adSize
            // The requested size is measured in pixels and divided by the system display density
            // to get dp. For example, 960 by 150 px at density 3.0 becomes 320 by 50 dp, each
            // rounded to the nearest whole dp.
            val width = bannerAdSize.getWidthInPixels(bannerAdLoader.adConfiguration.context)
            val height = bannerAdSize.getHeightInPixels(bannerAdLoader.adConfiguration.context)
            val metrics = Resources.getSystem().displayMetrics
            val widthDp = Math.round(width / metrics.density)
            val heightDp = Math.round(height / metrics.density)
            // An inline adaptive size is requested from those dp values rather than passing the
            // mediation size object on directly.
            val adSize = AdSize.getInlineAdaptiveBannerAdSize(widthDp, heightDp)
            bannerAdLoader.adManagerAdView.adUnitId = bannerAdLoader.placementId
            bannerAdLoader.adManagerAdView.adSize = adSize
            // The loader object itself is set as the view's listener, so the view's load events
            // are delivered to it.
            bannerAdLoader.adManagerAdView.adListener = bannerAdLoader
            // The ad unit id, size and listener must all be set before this call; the request
            // itself carries no extra settings.
            bannerAdLoader.adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
        }
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        val interstitialAdLoader = InterstitialAdLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback)
        // Same lookup as for banners: an absent parameter becomes empty, and an empty one cancels
        // the load.
        interstitialAdLoader.placementId = interstitialAdLoader.adConfiguration.serverParameters.getString("parameter") ?: ""
        interstitialAdLoader.log("loading Mediation Interstitial ad (GAM)")

        if (interstitialAdLoader.placementId.isEmpty()) {
            interstitialAdLoader.log("loading canceled since parameter not received from AdMob mediation adapter.")
            interstitialAdLoader.loadCallback.onFailure("Parameter not received from AdMob mediation adapter.")
        } else {
            val adRequest = AdManagerAdRequest.Builder().build()
            // Loads asynchronously, and the outcome goes to an InterstitialLoadListener built
            // around this loader.
            AdManagerInterstitialAd.load(
                interstitialAdLoader.adConfiguration.context,
                interstitialAdLoader.placementId,
                adRequest,
                InterstitialLoadListener(interstitialAdLoader)
            )
        }

    }

    override fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
    ) {
        val nativeMediationAdLoader = NativeAdLoader(
            mediationNativeAdConfiguration,
            mediationAdLoadCallback
        )

        // Read straight from the native configuration rather than through the loader, but under
        // the same "parameter" key.
        nativeMediationAdLoader.placementId = mediationNativeAdConfiguration.serverParameters
            .getString("parameter") ?: ""

        nativeMediationAdLoader.log("loadNativeAd")

        // Unlike the other formats, an empty id fails the callback with an AdError (code 100, this
        // package as its domain) rather than a message string.
        if (TextUtils.isEmpty(nativeMediationAdLoader.placementId)) {
            val error = AdError(100, "Ad unit id is empty", "com.alvarel.admob_adapter")
            // Anything the mediation callback throws is caught and logged, so it does not escape
            // this method.
            try {
                mediationAdLoadCallback.onFailure(error)
            } catch (throwable: Throwable) {
                nativeMediationAdLoader.log("Failed: ${throwable.message}")
            }
        } else {
            val context = mediationNativeAdConfiguration.context
            // This listener only forwards load failures to the loader; success arrives through the
            // forNativeAd callback set on the builder below.
            nativeMediationAdLoader.listener = NativeAdListener { error ->
                nativeMediationAdLoader.onAdFailedToLoad(error)
            }

            val builder = AdLoader.Builder(
                context,
                nativeMediationAdLoader.placementId
            )
                .forNativeAd { nativeAd -> nativeMediationAdLoader.onNativeAdLoaded(nativeAd) }
                .withAdListener(nativeMediationAdLoader.listener)
                .withNativeAdOptions(NativeAdOptions.Builder().build())

            val adRequest = AdManagerAdRequest.Builder().build()
            // The built AdLoader is not kept, so the only routes back from this load are the two
            // callbacks set above.
            builder.build().loadAd(adRequest)
        }
    }

    override fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        val rewardedAdLoader = RewardedAdLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback)
        rewardedAdLoader.placementId = rewardedAdLoader.adConfiguration.serverParameters.getString("parameter") ?: ""
        rewardedAdLoader.log("loading Mediation Rewarded ad (GAM)")

        if (rewardedAdLoader.placementId.isEmpty()) {
            rewardedAdLoader.log("loading canceled since parameter not received from AdMob mediation adapter.")
            rewardedAdLoader.loadCallback.onFailure("Parameter not received from AdMob mediation adapter.")
        } else {
            val adRequest = AdManagerAdRequest.Builder().build()
            // Loads asynchronously, and the outcome goes to a RewardedLoadListener built around
            // this loader.
            RewardedAd.load(
                rewardedAdLoader.adConfiguration.context,
                rewardedAdLoader.placementId,
                adRequest,
                RewardedLoadListener(rewardedAdLoader,  0)
            )
        }
    }

    override fun loadAppOpenAd(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>) {
        val appOpenAdLoader = AppOpenAdLoader(mediationAppOpenAdConfiguration, mediationAdLoadCallback)
        appOpenAdLoader.placementId = appOpenAdLoader.adConfiguration.serverParameters.getString("parameter") ?: ""
        appOpenAdLoader.log("loading Mediation AppOpen ad (GAM)")

        if (appOpenAdLoader.placementId.isEmpty()) {
            appOpenAdLoader.log("loading canceled since parameter not received from AdMob mediation adapter.")
            appOpenAdLoader.loadCallback.onFailure("Parameter not received from AdMob mediation adapter.")
        } else {
            val adRequest = AdManagerAdRequest.Builder().build()
            // App-open ads follow the same path, with an AppOpenLoadListener built around this
            // loader receiving the outcome.
            AppOpenAd.load(appOpenAdLoader.adConfiguration.context, appOpenAdLoader.placementId, adRequest, AppOpenLoadListener(appOpenAdLoader))
        }
    }
}
