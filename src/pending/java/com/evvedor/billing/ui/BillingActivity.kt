/*
 * Shows the purchase paywall as a Compose screen backed by BillingViewModel. Its paywall
 * controller gets a design from remote-config JSON or bundled defaults, and starts loading
 * products, before super.onCreate runs. On a fresh start the activity counts views in shared
 * preferences, blocks system back, logs iap_view and finishes when the ViewModel reports a
 * purchase. On a restore it relaunches the app and exits the process. onDestroy logs a matching
 * iap_exit.
 */
package com.evvedor.billing.ui

import admanager.AdManager
import ads.AppOpenManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.listeners.BaseActivity
import billingmodel.BillingViewModel
import com.google.gson.Gson
import com.evvedor.billing.model.PayWallSystem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import paywall.PayWallDefaults
import remoteconfig.RemoteConfigHolder
import remoteconfig.RemoteConfigKey
import s0.w_2
import screen.BillingScreen
import storage.PrefsManager

internal class BillingActivity : BaseActivity() {
    private var source: String = ""
    /**
     * Per-instance value behind BaseActivity's getLastShown/setLastShown pair below.
     */
    private var lastShown = w_2.f
    private val billingViewModel: BillingViewModel by viewModels()
    private var viewCount: Int = 0
    private var isLoaded = false

    @Composable
    override fun Content() {
        // Every screen callback delegates to the ViewModel, and the buy calls pass this activity
        // along with the product.
        BillingScreen(
            billingViewModel,
            onBackClicked = { finish() },
            loadBilling = { billingViewModel.loadSkuDetails() },
            buyProduct = { product -> billingViewModel.buyProduct(this, product) },
            buyBaseProduct = { product -> billingViewModel.buyBaseProduct(this, product) },
            handleBillingResponseOK = { billingViewModel.handleBillingResponseOK() }
        )
    }


    override fun getLastShown(): Long = lastShown
    override fun setLastShown(value: Long) { lastShown = value }

    // ── Source resolution ──

    private fun resolveSourceTag(): String = when (source) {
        "splash_inter" -> "after_splash"
        "inter_lfo" -> "after_inter_splash_new"
        "after_inter_old" -> "after_inter_splash_old"
        "after_onboarding" -> "after_onboarding"
        "setting" -> "setting"
        else -> "icon_top_bar"
    }

    // ── Lifecycle ──

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pick the paywall design from remote config, falling back to the bundled one
        val controller = billingViewModel.paywallController
        val remoteConfig = RemoteConfigHolder.remoteConfig
        // An empty remote value selects the bundled design. A value that Gson cannot parse is
        // logged and also falls back to the bundled design.
        controller.designSystem = if (remoteConfig.getString(RemoteConfigKey.PAYWALL_DESIGN).isEmpty()) {
            PayWallDefaults.localDesignSystem(this)
        } else {
            try {
                Gson().fromJson(remoteConfig.getString(RemoteConfigKey.PAYWALL_DESIGN), PayWallSystem::class.java)
            } catch (e: Exception) {
                Log.e("Billing_PayWallDesignSystem", "e: Get from remote error: $e", e)
                PayWallDefaults.localDesignSystem(this)
            }
        }
        controller.localConfig = PayWallDefaults.localPaywallConfig(this)
        // Products load on the ViewModel's scope, not the activity's, once the design and local
        // config are set.
        controller.viewModel.viewModelScope.launch {
            controller.loadProducts()
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored after process death: relaunch the app from its entry point
            val i = packageManager.getLaunchIntentForPackage(packageName)
            i?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            // Ends the whole process right after the launch intent is sent, so the rest of
            // onCreate never runs.
            Runtime.getRuntime().exit(0)
        } else {
            val appOpenManager = AppOpenManager.getInstance()
            Log.d("AppOpenManager", "disableAppResumeWithActivity: " + BillingActivity::class.java.name)
            appOpenManager.disabledAppOpenList.add(BillingActivity::class.java)

            // viewCount is the stored count plus one, so a stored 2 gives 3. The same number is
            // reported in both iap_view and iap_exit.
            viewCount =
                PrefsManager.getInstance().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
            val prefsManager = PrefsManager.getInstance()
            val count = prefsManager.prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
            // Persists the incremented count with apply(), which writes asynchronously.
            prefsManager.prefs.edit().putInt("ARG_KEY_COUNT_VIEW_BILLING", count).apply()
            source = intent.getStringExtra("source") ?: ""
            // Lets AdManager close this screen from outside.
            AdManager.getInstance().closeBillingListener = { finish() }

            // Consumes back presses
            onBackPressedDispatcher.addCallback(object :
                OnBackPressedCallback(true) {
                // Empty body: system back does nothing, so the screen's back button, a purchase or
                // AdManager's listener are the ways to leave.
                override fun handleOnBackPressed() {
                }
            })

            // The source tag comes from the "source" extra. For example, "inter_lfo" logs
            // "after_inter_splash_new", and a missing or unknown extra logs "icon_top_bar".
            Analytics.log("iap_view", mapOf(
                "convert_number" to viewCount,
                "source" to resolveSourceTag()
            ))

            // Only true values pass, and repeats are dropped, so the activity finishes on the
            // first purchase. Collection pauses while the lifecycle is below STARTED.
            billingViewModel.purchased
                .flowWithLifecycle(lifecycle)
                .filter { it }
                .distinctUntilChanged()
                .onEach { finish() }
                .launchIn(lifecycleScope)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy with the same count and tag as the iap_view event.
        Analytics.log("iap_exit", mapOf(
            "convert_number" to viewCount,
            "source" to resolveSourceTag()
        ))
    }
}
