/*
 * Runs the launch screen: it stores the UI language before the context is attached, builds and
 * checks the splash view, connects the billing client, picks and loads one full-screen splash ad
 * from remote flags, and routes the user onward. Several coroutine jobs are created when the
 * object is constructed, some started lazily, and each runs a task class that receives this
 * activity. showFullScreenAd reads adResult, which holds a result of the type loadFullScreenAd
 * returns, and chooses the interstitial, app-open or native path from it. Navigation goes through
 * navigateNext and openLanguageScreen. A billing screen can come first, tagged with a source
 * string that continueAfterBilling later maps back to the next step.
 */
package com.caltetix.photo.editor.activities

import adloader.AppOpenAdShower
import adloader.AppOpenShowTask
import adloader.InterstitialLoader
import adloader.InterstitialShowCallback
import adloader.ShowInterstitialTask
import adpreload.PreloadComponents
import adrequest.InterstitialSplashAd
import adrequest.NativeSplashAd
import adrequest.NoSplashAd
import ads.AdActivityTracker
import analytics.BundleUtils
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import base.ActivityReference
import app.listeners.BaseActivity
import app.listeners.ElrinoSplashTestModeClickListener as SplashClickListener
import app.premium.PremiumManager
import campaigns.DispatchingListener
import com.android.billingclient.api.PendingPurchasesParams
import billingconnection.BillingConnectionListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import callbacks.SplashAdCallback
import com.caltetix.photo.editor.R
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language11Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language12Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language13Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.facebook.login.AppCallback
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.revenuecat.purchases.Purchases
import common.CustomerInfoCallback
import app.measurement.core.DispatchTask as DelayedStartRunnable
import core.AppComponents
import flags.InterSplash
import flags.KeepSystemLanguage
import flags.LanguageExtraPreload
import flags.NativeFullScreenSplash
import flags.NewUserInterSplash
import flags.OldUserInterSplash
import flags.OldUserNativeSplash
import flags.RemoteFlags
import flags.SplashAdByUserType
import flags.SplashAdEnabled
import hook.ActivityHook
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import locale.LocaleStore
import nativeads.LoadNativeFullScreenTask
import nativeads.NativeSplashConfigs
import nativelayout.NativeLayoutType
import navigation.SplashHost
import preload.PreloadLanguageExtraTask
import preload.PreloadLanguageNativeTask
import preload.PreloadOnboardingTask
import preload.SplashFlowTask
import preloadcheck.PreloadChecker
import app.billing.BillingManager
import remoteconfig.BillingConfig
import remoteconfig.BillingPlacementsKey
import session.AppSession
import onboarding.OnboardingPrefs as SplashSettings
import splash.AdFullScreenResult
import splash.AppOpenAdResult
import splash.InterstitialAdResult
import splash.MainFlowTask
import splash.MainLazyTask
import splash.NativeAdResult
import splash.InitTask
import splash.ShowSplashInterTask
import splash.SplashLazyInit
import splash.SplashStartTask
import splash.StartupTask
import splashads.SplashAdConfigs
import com.android.billingclient.api.BillingClient

/**
 * Splash screen activity that drives ad loading, billing flow,
 * language/onboarding navigation and full-screen ad presentation.
 */
open class ElrinoSplashActivity : BaseActivity(1) {
    /**
     * Null means no ad is available, and showFullScreenAd then goes straight to openNextScreen.
     */
    var adResult: AdFullScreenResult? = null
    var createdAtMillis = System.currentTimeMillis()
    final override fun getLayoutResId(): Int {
        return R.layout.elrino_activity_splash
    }
    /**
     * Computed by SplashLazyInit on first read only. Kotlin's default lazy mode is synchronized,
     * so concurrent first reads still get a single value.
     */
    val startupLazy by lazy(SplashLazyInit(this, 0))
    /**
     * Starts at once on IO when the activity object is constructed, before onCreate. It uses its
     * own scope, so the activity lifecycle does not cancel it.
     */
    val startupJob = CoroutineScope(Dispatchers.Default).async(Dispatchers.IO, block = StartupTask(this, null))
    /**
     * Created lazily, so it runs on IO only after something calls start or await on it. Like
     * startupJob, it is outside the lifecycle scope.
     */
    val initJob = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.LAZY, block = InitTask(this, null))
    /**
     * Both main-thread jobs start lazily and belong to lifecycleScope, so they are cancelled when
     * the activity is destroyed.
     */
    val mainLazyJob = lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY, MainLazyTask(this, null))
    val mainFlowJob = lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY, MainFlowTask(this, null))
    /**
     * Set by startSplashAds; logInterSplashComplete reports engagement time as the milliseconds
     * elapsed since this value.
     */
    var splashStartTime = 0L

    /**
     * Called from onCreate. It runs the base class creation through initOnCreate first, so the
     * findViewById checks below happen after that work.
     */
    fun setupSplashView(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)
        // Registers the ad callback on the shared SplashHost singleton, so ad events reach this
        // activity.
        SplashHost.instance.adCallback = SplashAdCallback(this, 1)
        // --- Required splash layout views ---
        if (findViewById<View>(R.id.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for splash layout xml")
        }
        if (findViewById<View>(R.id.shimmer_container_native_top) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for splash layout xml")
        }
        if (findViewById<View>(R.id.shimmer_container_native_mid_top) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native_layout2 as ShimmerFrameLayout for splash layout xml")
        }

        // This process-wide flag is set only after the layout checks pass.
        SplashHost.splashStarted = true
        // --- Analytics ---
        val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("splash_view", null)
    }

    fun initOnCreate(bundle: Bundle?) {
        // In the shown code, this is the only place the superclass onCreate runs, and it is
        // reached through onCreate → setupSplashView, so it must run exactly once per creation.
        super.onCreate(bundle)
        // Because it is launched in lifecycleScope, SplashStartTask is cancelled if the activity
        // is destroyed.
        lifecycleScope.launch(block = SplashStartTask(this, null))
        // Publishes this activity as the current one for ad tracking, wrapped in
        // ActivityReference.
        AdActivityTracker.current = ActivityReference(this)
    }

    final override fun getPrefs(): SplashSettings = AppComponents.component.prefsManager()

    final override fun setupContent(bundle: Bundle?) {
        // Turns off the session's resume-ad flag while the splash is up. Nothing in this class
        // turns it back on.
        AppSession.getInstance().resumeAdEnabled = false
    }

    /**
     * loadFullScreenAd sets this flag only when both the user-type switch and the plain
     * interstitial path are off. AtomicBoolean lets coroutines on different dispatchers read and
     * write it without locking.
     */
    var skipAdFlag = AtomicBoolean(false)
    var adShownFlag = AtomicBoolean(false)

    var adRequestedFlag = AtomicBoolean(false)

    @JvmField var pendingCount = 0

    /**
     * Runs before onCreate, so the language is stored before any view is created. Examples: with
     * no saved code, KeepSystemLanguage off and the onboarding key missing (default true), en-US
     * is set. A saved "fr" gives fr. With no saved code and KeepSystemLanguage on, nothing is set.
     */
    final override fun attachBaseContext(context: Context) {
        val savedCode = (LocaleStore.getInstance().preferences as SharedPreferences)
            .getString("ARG_KEY_SELECTED_LANGUAGE_CODE", "")
        // An empty stored string and a missing key are both treated as no saved language.
        val languageCode = if (savedCode.isNullOrEmpty()) null else savedCode
        val component = AppComponents.component
        if (languageCode == null) {
            // No saved language yet: fall back to English while onboarding is still pending
            if (!RemoteFlags.config.isEnabled(KeepSystemLanguage)
                && component.prefsManager().getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true)
            ) {
                component.prefsManager().setLanguage("en-US")
            }
        } else {
            component.prefsManager().setLanguage(languageCode)
        }
        super.attachBaseContext(context)
    }

    /**
     * Continues the splash flow for the given billing placement.
     */
    fun continueAfterBilling(source: String) {
        // The source strings here match the "source" extra put on the billing intents in this
        // class. Any other value falls back to navigateNext, which also finishes the activity.
        when (source) {
            "after_inter_old" -> SplashHost.instance.openHome(this, intent.extras)
            "inter_lfo" -> openLanguageScreen()
            "splash_inter" -> lifecycleScope.launch(block = ShowSplashInterTask(this, null))
            else -> navigateNext()
        }
    }

    /**
     * Picks the splash ad type from remote flags and loads it.
     */
    suspend fun loadFullScreenAd(): AdFullScreenResult? {
        // A purchased user gets no ad. This happens before any flag is read, so skipAdFlag keeps
        // its current value.
        if (BillingManager.getInstance().isPurchased) {
            return null
        }
        val flags = RemoteFlags.config
        // Example: user-type switch on, old user, OldUserNativeSplash on but
        // NativeFullScreenSplash off → the request stays NoSplashAd and the result is null. With
        // OldUserNativeSplash on, an old user never falls back to the interstitial. Every ad path
        // also needs SplashAdEnabled.
        var request: Any = NoSplashAd
        if (flags.isEnabled(SplashAdByUserType)) {
            if (AppComponents.component.prefsManager().isOldUser()) {
                if (flags.isEnabled(OldUserNativeSplash)) {
                    if (flags.isEnabled(NativeFullScreenSplash) && flags.isEnabled(SplashAdEnabled)) {
                        request = NativeSplashAd(NativeSplashConfigs.fullScreenConfig())
                    }
                } else if (flags.isEnabled(OldUserInterSplash) && flags.isEnabled(SplashAdEnabled)) {
                    request = InterstitialSplashAd(SplashAdConfigs.interstitialConfig())
                }
            } else if (flags.isEnabled(NewUserInterSplash) && flags.isEnabled(SplashAdEnabled)) {
                request = InterstitialSplashAd(SplashAdConfigs.interstitialConfig())
            }
        } else if (flags.isEnabled(InterSplash) && flags.isEnabled(SplashAdEnabled)) {
            request = InterstitialSplashAd(SplashAdConfigs.interstitialConfig())
        } else {
            // This is the only place skipAdFlag is set. If the user-type switch is on but no ad
            // qualifies, it stays false.
            skipAdFlag.set(true)
        }
        return when (request) {
            is NoSplashAd -> null
            is InterstitialSplashAd -> {
                // The duration covers the whole load. If the loader returns null, the result is
                // null rather than an InterstitialAdResult.
                val timed = measureTimedValue {
                    InterstitialLoader.load(this, request.adConfig)?.let { InterstitialAdResult(it) }
                }
                Log.d("FirstOpenSDK", "loadInterstitialAd complete in ${timed.duration}")
                timed.value
            }
            is NativeSplashAd -> {
                val timed = measureTimedValue {
                    // The full-screen native always uses the layout the selector maps to LAYOUT_1.
                    val layoutId = SplashHost.instance.getAdConfig().nativeConfig.layoutSelector
                        .layoutFor(NativeLayoutType.LAYOUT_1)
                    // If the native ad has not loaded within 60000 ms (60 s), withTimeoutOrNull
                    // cancels the load and returns null, so no NativeAdResult is produced.
                    withTimeoutOrNull(60000L, LoadNativeFullScreenTask(request.adConfig, this, layoutId, null))
                        ?.let { NativeAdResult(it) }
                }
                Log.d("FirstOpenSDK", "loadAppOpenAd complete with result:$timed in ${timed.duration}")
                timed.value
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Old users skip the billing check and go straight to the ad. New users see the billing screen
     * first when the placement string contains splash_inter and nothing is purchased. The ad then
     * follows through continueAfterBilling("splash_inter"), which launches ShowSplashInterTask.
     */
    suspend fun showAdOrBilling(
        showContinueDialog: () -> Unit,
        showInterstitial: () -> Unit,
        openNextScreen: () -> Unit,
        resumeCurrentScreen: () -> Unit,
    ) {
        if (AppComponents.component.prefsManager().isOldUser()) {
            showFullScreenAd(
                showContinueDialog,
                showInterstitial,
                openNextScreen,
                resumeCurrentScreen
            )
            return
        }
        // The placement check is a substring test on the whole config string, not a match against
        // separate entries.
        if (
            BillingConfig.config.getString(BillingPlacementsKey).contains("splash_inter")
            && !BillingManager.getInstance().isPurchased
        ) {
            val intent = Intent(this, VslBillingActivity::class.java)
                .apply { putExtra("source", "splash_inter") }
            // The continuation is stored in the static holder before startActivity, so the billing
            // screen can call it back. It captures this activity.
            config.StartFlowBillingCallback.splashContinuation = { continueAfterBilling(it) }
            startActivity(intent)
            return
        }
        showFullScreenAd(
            showContinueDialog,
            showInterstitial,
            openNextScreen,
            resumeCurrentScreen
        )
    }

    var hasStarted = false
    @JvmField var lastEventTime = 0L

    fun startSplashFlow() {
        // SplashFlowTask runs in lifecycleScope and stops if the activity is destroyed.
        lifecycleScope.launch(block = SplashFlowTask(this, null))
    }

    fun logInterSplashComplete() {
        // engagement_time is in milliseconds. Example: splash ads started at 1000 and completion
        // logged at 4500 gives 3500.
        val bundle = BundleUtils.bundleOf("engagement_time" to (System.currentTimeMillis() - splashStartTime))
        val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("inter_splash_complete", bundle)
    }

    fun startSplashAds() {
        // --- Analytics: inter_splash_view ---
        splashStartTime = System.currentTimeMillis()
        val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("inter_splash_view", null)
        // When the language screen is due, this branch preloads native ads for it. Otherwise it
        // preloads onboarding, launched on lifecycleScope's default dispatcher.
        if (AppComponents.component.prefsManager().shouldShowLfo()) {
            // This global switch is only ever set to true here; nothing in this class clears it.
            SplashAdConfigs.languageEnabled = true
            // The language native is preloaded on IO only when PreloadChecker allows the two keys
            // it is given.
            if (PreloadChecker.canPreload(
                    "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
                    "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
                )
            ) {
                lifecycleScope.launch(Dispatchers.IO, block = PreloadLanguageNativeTask(this, null))
            }
            if (RemoteFlags.config.isEnabled(LanguageExtraPreload)) {
                lifecycleScope.launch(Dispatchers.IO, block = PreloadLanguageExtraTask(this, null))
            }
        } else {
            lifecycleScope.launch(block = PreloadOnboardingTask(this, null))
        }
    }

    /**
     * Checks run in order: the language screen, then onboarding, then home, each possibly preceded
     * by a billing screen.
     */
    fun navigateNext(){
        val component = AppComponents.component
        when {
            component.prefsManager().shouldShowLfo() -> {
                // Example: placements "inter_lfo,splash_inter" with nothing purchased →
                // VslBillingActivity opens with source inter_lfo, and continueAfterBilling later
                // maps that source to openLanguageScreen.
                if (BillingConfig.config.getString(BillingPlacementsKey).contains(
                        "inter_lfo"
                    ) && !BillingManager.getInstance().isPurchased
                ) {
                    val intent = Intent(this, VslBillingActivity::class.java)
                        .apply { putExtra("source", "inter_lfo") }
                    startActivity(intent)
                } else {
                    openLanguageScreen()
                }
            }

            component.prefsManager().shouldShowOnboarding() -> {
                val intent = Intent(this, VslTemplate4OnboardingActivity::class.java)
                    .apply { putExtras(this@ElrinoSplashActivity.intent) }
                startActivity(intent)
            }

            else -> {
                // The billing screen appears here only for old users. New users reach home
                // directly.
                if (
                    BillingConfig.config.getString(BillingPlacementsKey).contains(
                        "after_inter_old"
                    )
                    && component.prefsManager().isOldUser()
                    && !BillingManager.getInstance().isPurchased
                ) {
                    val intent = Intent(this, VslBillingActivity::class.java)
                        .apply { putExtra("source", "after_inter_old") }
                    startActivity(intent)
                } else {
                    SplashHost.instance.openHome(this, intent.extras)
                }
            }
        }
        // finish runs after every branch, including those that open a billing screen, so the
        // splash always leaves the back stack.
        finish()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The hook runs first, before the base class creation inside setupSplashView.
        ActivityHook.onCreate(this)
        setupSplashView(savedInstanceState)
        LocaleStore.attach(this)
        // A PremiumManager is created only if none exists in the process, and it keeps this
        // activity as its context.
        if (PremiumManager.instance == null) {
            val manager = PremiumManager()
            manager.context = this
            PremiumManager.instance = manager
        }
        val prefs = getSharedPreferences("vsl_template4_prefs", MODE_PRIVATE)
        // Read from the vsl_template4_prefs file. The default of true covers a first launch with
        // no stored value.
        showOnboarding = prefs.getBoolean("ARG_KEY_SHOW_ONBOARDING", true)

        // The !! means a layout without img_bg fails here with NullPointerException.
        val btnLanguage = findViewById<ImageView>(R.id.img_bg)!!
        btnLanguage.setOnClickListener(
            SplashClickListener(this)
        )

        progressIndicator = findViewById(R.id.progress_bar)
        // The no-argument Handler posts to the looper of the thread that constructed the activity.
        // The runnable runs after a 10 ms delay.
        handler.postDelayed(DelayedStartRunnable(this, 21), 10)

        Glide.with(this).load(R.drawable.vsl_template4_ic_onboarding1).centerCrop().into(btnLanguage)

        //Set up billing client
        val builder = BillingClient.newBuilder(this)
        // The Play Billing library requires pending purchases to be enabled before build().
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        builder.setListener(AppCallback(this, 16))
        billingClient = builder.build()
        // The connection is asynchronous. BillingConnectionListener receives the result, and
        // purchase updates reach the listener set above.
        billingClient.startConnection(BillingConnectionListener(this, 24))
    }

    /**
     * Acknowledges purchased items and stores the resulting premium state.
     */
    fun handlePurchases(list: List<Purchase>?) {
        // Only PURCHASED items count, so pending ones grant nothing. Example: [pending,
        // purchased-unacknowledged] → one acknowledgement is sent and premium becomes true. A null
        // or empty list sets premium to false.
        var hasPurchase = false
        list?.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val token = purchase.purchaseToken
                    // A purchased, unacknowledged item without a token stops the loop with
                    // IllegalArgumentException, so premium is not updated at all.
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                    // Acknowledgement is asynchronous. Premium is set below without waiting for
                    // its result.
                    billingClient.acknowledgePurchase(
                        params,
                        DispatchingListener(1)
                    )
                }
                hasPurchase = true
            }
        }
        PremiumManager.setPremium(hasPurchase)
        // The customer info is refreshed every time, whether or not anything was purchased.
        Purchases.sharedInstance.getCustomerInfo(CustomerInfoCallback(20))
    }

    @JvmField var progressIndicator: LinearProgressIndicator? = null
    @JvmField val handler = Handler()
    @JvmField var attemptCount = 0
    /**
     * Assigned in onCreate. Reading it earlier, for example in handlePurchases, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    suspend fun showFullScreenAd(
        showContinueDialog: () -> Unit,
        showInterstitial: () -> Unit,
        openNextScreen: () -> Unit,
        resumeCurrentScreen: () -> Unit,
    ) {
        // A purchase wins over any loaded ad: the ad is never shown and the flow moves on.
        if (BillingManager.getInstance().isPurchased) {
            openNextScreen()
            return
        }
        // Copied to a local so the when below smart-casts one stable value, even if the field
        // changes meanwhile.
        val adResult = adResult
        if (adResult == null) {
            openNextScreen()
            return
        }
        when (adResult) {
            is InterstitialAdResult -> {
                val ad = adResult.ad
                // The callback receives all four continuations and the ad, and decides which
                // continuation runs once the interstitial closes or fails.
                val callback = InterstitialShowCallback(
                    openNextScreen,
                    showInterstitial,
                    showContinueDialog,
                    this,
                    ad,
                    resumeCurrentScreen,
                )
                // Showing happens inside a lifecycleScope coroutine, so the log below can run
                // before the ad appears.
                lifecycleScope.launch(block = ShowInterstitialTask(this, ad, callback, null))
                Log.d("FirstOpenSDK", "showInterstitialAd")
            }

            is AppOpenAdResult -> {
                // AppOpenShowTask carries the same four continuations as the interstitial path.
                AppOpenAdShower.show(
                    this,
                    AppOpenShowTask(
                        null,
                        this,
                        showContinueDialog,
                        showInterstitial,
                        openNextScreen,
                        resumeCurrentScreen,
                    )
                )
                Log.d("FirstOpenSDK", "showAppOpenAd")
            }

            is NativeAdResult -> {
                // The native ad is shown by its own activity (with the splash intent's extras, which
                // it hands on); openNextScreen is not called on this path, and the splash finishes.
                startActivity(Intent(this, VslNativeSplashFullScrActivity::class.java).putExtras(intent))
                finish()
            }
        }
    }

    /**
     * Back press is ignored on the splash screen.
     */
    final override fun onBackPressed() {

    }

    /**
     * Overwritten in onCreate from vsl_template4_prefs.
     */
    var showOnboarding = true

    fun openLanguageScreen() {
        val preloads = PreloadComponents.component
        // The first preload key with ads decides the screen. Example: the first key is empty and
        // _1 has ads → Language12. If all three are empty, Language14 is used.
        val nextScreen = when {
            !preloads.preloadManager().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR").isEmpty() -> {
                VslTemplate4Language11Activity::class.java
            }

            !preloads.preloadManager().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1").isEmpty() -> {
                VslTemplate4Language12Activity::class.java
            }

            !preloads.preloadManager().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2").isEmpty() -> {
                VslTemplate4Language13Activity::class.java
            }

            else -> VslTemplate4Language14Activity::class.java
        }

        val intent = Intent(this, nextScreen).apply {
            // Unlike navigateNext, this does not finish the splash. When it is reached from
            // navigateNext, the finish there covers it.
            putExtras(getIntent())
        }
        startActivity(intent)
    }

}
