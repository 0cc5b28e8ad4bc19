/*
 * Process-wide singleton, reached through getInstance, that sets up the ad SDKs and loads and
 * shows AdMob interstitials. initAdsNetwork runs once per process and needs config and application
 * assigned first. It sets consent flags, starts MobileAds, applies test device IDs and, for an
 * AdMob app ID, connects AppOpenManager to the activity and process lifecycles. loadInterstitial
 * starts a load unless billing is busy or the unit's counter in setting_admod.pref has reached
 * 100. forceShowInterstitial takes the loaded ad, checks similar gates, shows a loading dialog and
 * posts the real show 800 ms later, and every early exit hands control back through onNextAction
 * or onNextAction2.
 */
package ads

import admob.AdmobHelper
import admob.AdmobInitListener
import app.ads2.AppOpenManager
import admob.InterstitialContentCallback
import app.ads2.InterstitialLoadCallback
import analytics.FirebaseLogUtil
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.BillingManager
import com.caltetix.photo.editor.Pictyle
import com.caltetix.photo.editor.R
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.internal.AppBroadcastReceiver
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import app.editor.tools.LoadingDialog
import ads2.AdFormat
import app.adlog.AdDebugLog
import admodel.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd as AdResponseInfo
import settings.AdConfig
import storage.AdStore
import tasks.ShowInterstitialRunnable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The class managed Ad
 */
class AdManager {

    /**
     * Read by initAdsNetwork; calling that method before assigning this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: AdConfig
    lateinit var facebookHelper: AppBroadcastReceiver
    /**
     * Used as the Context for SDK setup in initAdsNetwork and for manifest meta-data lookups in
     * logConfig, so it must be assigned before either runs.
     */
    lateinit var application: Pictyle
    val logBuilder = StringBuilder("")
    /**
     * Backs isLogEnabled; nothing in this class sets it.
     */
    @JvmField var initialized: Boolean = false
    val store: AdStore = AdStore(AdStore.DEFAULT)
    /**
     * Flipped by the first initAdsNetwork call, which makes SDK setup run once per process even
     * when called from several threads.
     */
    val initStarted = AtomicBoolean(false)

    /**
     * The result always reaches adListener through AdLoadCallback, either from the real load or at
     * once with a null ad when loading is skipped.
     */
    fun loadInterstitial(
        context: Context, adUnitId: String, adListener: AdListener
    ) {
        val interstitialAd = InterstitialAd()
        AdDebugLog.logInterstitial("Ad with id ($adUnitId) starting load ad ...")
        val testAdsIds = AdmobHelper.getInstance()
        val callback = AdLoadCallback(interstitialAd, adListener, adUnitId, 0)
        // When the unit ID appears in the ad_unit_test_admob resource array, an alert is shown,
        // but the load still goes ahead.
        if (context.resources.getStringArray(R.array.ad_unit_test_admob).asList().contains(adUnitId)) {
            AdmobHelper.showTestIdAlert(context, 3, adUnitId)
        }
        // The per-unit counter gates the request: a stored 99 lets it load, while 100 or more
        // skips it and reports a null ad, as does a running billing operation.
        if (!BillingManager.getInstance().loading &&
            context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(adUnitId, 0) < 100
        ) {
            FirebaseLogUtil.logPreloadRequestAd(context, AdFormat.INTERSTITIAL, adUnitId)
            AdResponseInfo.load(
                context, adUnitId,
                AdmobHelper.getAdRequest(null, adUnitId),
                InterstitialLoadCallback(context, adUnitId, callback)
            )
        } else callback.onAdLoaded(null)
    }
    fun forceShowInterstitial(
        adCloseListener: AdListener, interstitialAd: InterstitialAd?,
        context: Context
    ) {
        val preferences1 = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
        val lastArrowImpressionInterstitial = preferences1.getLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", 0)

        // minimum interval between interstitial impressions, in seconds
        val maxIntervalImpressionInterstitial = 0L

        // With the interval at 0 seconds this branch is taken only when the stored impression time
        // is later than the current clock.
        if (System.currentTimeMillis() - lastArrowImpressionInterstitial < maxIntervalImpressionInterstitial * 1000) {
            Log.i("ElrinoAd", "forceShowInterstitial: ignore by interval impression interstitial time")
            adCloseListener.onNextAction2()
            return
        }
        // An ad that never finished loading has no responseInfo, so the caller continues without
        // an ad.
        if (interstitialAd == null  || interstitialAd.responseInfo == null) {
            Log.e("ElrinoAd", "forceShowInterstitial: ApInterstitialAd is not ready")
            adCloseListener.onNextAction2()
            return
        }
        interstitialAd.responseInfo?.adUnitId
        val callback = InterstitialAdCallback(adCloseListener, interstitialAd, context)

        val testAdsIds = AdmobHelper.getInstance()
        val responseInfo = interstitialAd.responseInfo
        // Set to 3 here so that the increment below makes it 4 and passes the >= 3 check, unless a
        // call in between changes the count.
        testAdsIds.interstitialShowCount = 3

        val settingPref = context.getSharedPreferences("setting.pref", Context.MODE_PRIVATE)
        val settingAdmodPref =
            context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE)

        //xử lý delay lần đầu
        if (!settingPref.getBoolean("IS_FIRST_OPEN", false)) {
            // On the first show, the start of the 24-hour window is recorded. Later, once 24 hours
            // have passed since it, all of setting_admod.pref is cleared, which resets every
            // unit's counter. For example, a start at T and a call at T+25h clears it and stores a
            // new start time.
            settingAdmodPref.edit().putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply()
            settingPref.edit().putBoolean("IS_FIRST_OPEN", true).apply()
        } else {
            val delayDuration: Long = 24 * 60 * 60 * 1000 //24h  default
            val firstTime = settingAdmodPref.getLong("KEY_FIRST_TIME", System.currentTimeMillis())
            if (System.currentTimeMillis() - firstTime >= delayDuration) {
                settingAdmodPref.edit().clear().apply()
                // Runs as a separate edit after the clear, so the new start time survives it;
                // applied edits reach the in-memory preferences in order.
                settingAdmodPref.edit()
                    .putLong("KEY_FIRST_TIME", System.currentTimeMillis())
                    .apply()
            }
        }
        //xử lý delay lần đầu ---end


        if (BillingManager.getInstance().loading) {
            callback.onNextAction();
            return
        }

        if (responseInfo == null) {
            callback.onNextAction()
            return
        }

        // Installed before any show is posted, so dismissal and show events from the ad go to the
        // wrapped callback.
        responseInfo.setFullScreenContentCallback(InterstitialContentCallback(
            testAdsIds,
            callback,
            context,
            responseInfo,
            0
        ))
        val adUnitId: String = responseInfo.adUnitId
        // Same per-unit counter and limit as in loadInterstitial; at 100 or more, the ad is held
        // back even though it loaded.
        val limit: Int = settingAdmodPref.getInt(adUnitId, 0)
        //check hit limit
        if (limit >= 100) {
            callback.onNextAction()
            return
        }

        testAdsIds.interstitialShowCount++
        if (testAdsIds.interstitialShowCount >= 3) {
            // When the process is not at least RESUMED, nothing is shown or posted, the caller
            // proceeds, and the count is still reset below.
            if (ProcessLifecycleOwner.get().lifecycle.currentState
                    .isAtLeast(Lifecycle.State.RESUMED)
            ) {
                try {
                    // Any dialog left from an earlier show is closed before it is replaced, so two
                    // dialogs never stack.
                    if (testAdsIds.loadingDialog != null && testAdsIds.loadingDialog?.isShowing ?: false) {
                        try {
                            testAdsIds.loadingDialog?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    testAdsIds.loadingDialog = LoadingDialog(context, 3, false)
                    testAdsIds.loadingDialog
                        ?.setCancelable(false)
                    try {
                        // The impression is reported before the dialog appears. If show throws,
                        // the caller continues and the method returns before the count reset
                        // below, so no show is posted.
                        callback.onAdImpression()
                        testAdsIds.loadingDialog?.show()
                    } catch (ignored: Exception) {
                        callback.onNextAction()
                        return
                    }
                } catch (ex: Exception) {
                    // A failure while building the dialog is logged only; the show is still posted
                    // below, with no dialog in place.
                    testAdsIds.loadingDialog = null
                    ex.printStackTrace()
                }
                // Handler() takes the calling thread's Looper, so this method must run on a thread
                // that has one, normally the main thread; the 800 ms delay lets the loading dialog
                // appear before ShowInterstitialRunnable runs.
                Handler()
                    .postDelayed(
                        ShowInterstitialRunnable(
                            testAdsIds, context, callback, responseInfo,
                            3, false
                        ), 800
                    )
            } else {
                callback.onNextAction()
            }
            testAdsIds.interstitialShowCount = 0
        } else {
            // When this method does not show an ad, it closes any leftover loading dialog before
            // letting the caller continue.
            if (testAdsIds.loadingDialog != null) {
                try {
                    testAdsIds.loadingDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            callback.onNextAction()
        }
    }
    fun initAdsNetwork() {
        // getAndSet returns the old value, so only the first caller goes on; later calls return
        // even if that first setup failed.
        if (initStarted.getAndSet(true))  {
            return
        }

        Log.d("ElrinoAd", "initAdsNetwork :0")
        val ads = AdmobHelper.getInstance()
        val context = application
        val testDeviceIds: MutableList<String?>? = config.testDeviceIds
        // Since Android P, WebView needs a distinct data directory in each process that uses it,
        // so secondary processes get their process name as suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (context.packageName != processName) WebView.setDataDirectorySuffix(
                processName
            )
        }
        // Consent is passed as granted to MBridge, AppLovin and, through MetaData below, Unity,
        // whatever the user chose.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, 1)
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        MobileAds.initialize(context, AdmobInitListener())
        app.premium.PremiumState.preload(context)
        val testDeviceIdList: MutableList<String?> = ArrayList()
        testDeviceIdList.clear()
        // A null list from config leaves this empty, so no test devices are registered.
        if (testDeviceIds != null) {
            testDeviceIdList.addAll(testDeviceIds)
        }
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdList).build())
        val metaData = MetaData(context)
        metaData.set("gdpr.consent", true)
        metaData.commit()
        ads.context = context
        if (config.enabled) {
            val appId = config.appId
            // indexOf == 0 means the app ID starts with "ca-app-pub"; only then is the app-open
            // manager reset and registered for both activity and process lifecycle events.
            if (appId.indexOf("ca-app-pub") == 0) {
                val appOpenManager = AppOpenManager.getInstance()
                val appContext = config.appContext
                appOpenManager.initialized = true
                appOpenManager.fullScreenShowing = false
                AppOpenManager.isLoadingAd = false
                appOpenManager.application = appContext
                appContext.registerActivityLifecycleCallbacks(appOpenManager)
                ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
                appOpenManager.normalAdUnitId = config.appId
                // The high-floor unit is set only when it is non-empty, so a blank value leaves
                // AppOpenManager's current one in place.
                if (config.highFloorAdUnitId?.isNotEmpty() == true) {
                    AppOpenManager.getInstance().highFloorAdUnitId = config.highFloorAdUnitId
                }
                Log.i("ElrinoAd", "EnableAdResume MAX")
            }
        }
        Log.i("ElrinoAd", "initAdmobSuccess")
    }
    fun logConfig(adConfig: AdConfig) {
        AdDebugLog.logInfo("FOR_TESTER_CONFIG", "Version Lib Ads: 7.31.2")
        if (adConfig.adjust != null) {
            AdDebugLog.logInfo(
                "FOR_TESTER_CONFIG",
                "Adjust config environment: " + (if (adConfig.isSandbox) "sandbox" else "production")
            )
            AdDebugLog.logInfo("FOR_TESTER_CONFIG", "Adjust config token: " + adConfig.adjust?.token)
            AdDebugLog.logInfo("FOR_TESTER_CONFIG", "Adjust config event name purchase: " + adConfig.adjust?.purchaseEvent)
            AdDebugLog.logInfo("FOR_TESTER_CONFIG", "Adjust config event ad impression: " + adConfig.adjust?.impressionEvent)
        }

        var facebookAppID: String? = null
        var facebookClientToken: String? = null
        // Facebook's manifest meta-data holds resource IDs, not strings, and 0 means the entry is
        // absent; a lookup failure is logged and both values stay null.
        try {
            val applicationInfo = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            when (applicationInfo.metaData) {
                null -> null
                else -> {
                    val facebookAppIDResId = applicationInfo.metaData.getInt("com.facebook.sdk.ApplicationId", 0)
                    val facebookClientTokenResId = applicationInfo.metaData.getInt("com.facebook.sdk.ClientToken", 0)

                    facebookAppID = if (facebookAppIDResId != 0) application.getString(facebookAppIDResId) else null
                    facebookClientToken = if (facebookClientTokenResId != 0) application.getString(facebookClientTokenResId) else null
                }
            }
        } catch (e: Exception) {
            Log.e("ElrinoAd", "Error getting Facebook meta-data: " + e.message)
        }

        if (facebookAppID != null) {
            AdDebugLog.logInfo("FOR_TESTER_CONFIG",
                "Facebook App ID: $facebookAppID"
            )
        }
        if (facebookClientToken != null) {
            AdDebugLog.logInfo("FOR_TESTER_CONFIG",
                "Facebook Client Token: $facebookClientToken"
            )
        }
    }
    companion object {
        @Volatile
        private lateinit var instance: AdManager

        @JvmStatic
        @Synchronized
        fun getInstance() = if (::instance.isInitialized) {
            instance
        }  else {
            AdManager().also {
                instance = it
            }
        }
    }

    // The native ad controller logs its reload checks while the ad test mode (five
    // taps on the splash) is on.
    val isLogEnabled: Boolean
        get() = initialized
}
