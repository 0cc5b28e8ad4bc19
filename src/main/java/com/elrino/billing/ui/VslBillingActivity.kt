/*
 * Shows the VSL paywall screen in Compose and connects it to billing, premium status and
 * analytics. Before super.onCreate, onCreate loads the paywall design and config, starts billing
 * if no client exists and refreshes the plan list, and onResume refreshes that list again. On a
 * fresh start it also counts views in preferences, routes billing log events and purchase
 * completion to Analytics, and collects the purchase state. A restored instance instead relaunches
 * the app and exits the process. The intent's source goes through mapSourceToKey to tag the
 * iap_view, iap_purchase_success and iap_exit events.
 */
package com.elrino.billing.ui

import app.ads2.AppOpenManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseComposeActivity
import com.elrino.billing.model.VslPayWallSystem
import com.google.android.gms.internal.measurement.LogAndPaywallAssets
import com.google.gson.Gson
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.billing.state.PurchaseViewModel
import app.billing.state.ViewModelProviderLambda
import app.billing.state.BillingClickAction
import paywall.vsl.VslPayWallContent
import billing.vsl.awaitExitButton
import billing.vsl.handlePurchaseMessage
import app.billing.BillingInitCallback
import config.StartFlowBillingCallback
import app.billing.state.ExitTask
import prefs.ConfigHolder
import app.billing.BillingManager
import app.premium.PremiumManager
import remoteconfig.FeatureToggleHolder
import remoteconfig.ToggleKeys

class VslBillingActivity : BaseComposeActivity() {
    /**
     * The view model is created on the first .value access. ViewModelLazy takes the store, factory
     * and extras producers in that order, so the ViewModelProviderLambda indices 1, 0 and 2 map to
     * those three roles.
     */
    val viewModel: Lazy<PurchaseViewModel> = ViewModelLazy(
        PurchaseViewModel::class,
        { ViewModelProviderLambda(this, 1).invoke() as ViewModelStore },
        { ViewModelProviderLambda(this, 0).invoke() as ViewModelProvider.Factory },
        { ViewModelProviderLambda(this, 2).invoke() as CreationExtras }
    )
    /**
     * This is set in onCreate to the stored view count plus one, and is sent as convert_number
     * with every analytics event.
     */
    var viewCount = 0
    private var isStarted = false
    var source = ""
    /**
     * Starts from Color.Unspecified's packed value converted to Long until setStartTime replaces
     * it; getStartTime returns whatever is stored here.
     */
    private var duration = Color.Unspecified.value.toLong()

    @Composable
    override fun Content() {
        // Close 0, not now 2 (dismiss), privacy 3, terms 4, continue 1 (see BillingClickAction).
        val content = remember {
            // remember builds the content once per composition, so recomposition does not create
            // new click actions.
            VslPayWallContent(
                viewModel.value,
                viewModel.value.packageEventSource.state,
                BillingClickAction(this, 0),
                BillingClickAction(this, 2),
                BillingClickAction(this, 3),
                BillingClickAction(this, 4),
                BillingClickAction(this, 1)
            )
        }
        MaterialTheme {
            content()
        }
    }

    override fun getStartTime(): Long {
        return duration
    }

    override fun setStartTime(duration: Long) {
        this.duration = duration
    }

    /**
     * Any unlisted source, including the default empty string, gives "icon_top_bar". For example,
     * "inter_lfo" gives "after_inter_splash_new".
     */
    fun mapSourceToKey(): String {
        val key: String = when (source) {
            "splash_inter" -> "after_splash"
            "inter_lfo" -> "after_inter_splash_new"
            "after_inter_old" -> "after_inter_splash_old"
            "after_onboarding" -> "after_onboarding"
            "setting" -> "setting"
            else ->
                "icon_top_bar"
        }
        return key
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Load the paywall design system from remote config, falling back to the bundled one
        val designLoader = viewModel.value.packageEventSource
        val toggles = FeatureToggleHolder.toggles
        // An empty toggle uses the bundled assets. Otherwise the JSON is parsed, and a parse
        // failure is logged and falls back to the same bundled read.
        val payWallSystem = if (toggles.getString(ToggleKeys.PAYWALL_DESIGN_SYSTEM).isEmpty()) {
            LogAndPaywallAssets.readPaywallSystem(this)
        } else {
            try {
                Gson().fromJson(toggles.getString(ToggleKeys.PAYWALL_DESIGN_SYSTEM), VslPayWallSystem::class.java)
            } catch (e: Exception) {
                val message = "Get from remote error: $e"
                Log.e("VslBilling_PayWallDesignSystem", "e: $message", e)
                LogAndPaywallAssets.readPaywallSystem(this)
            }
        }
        designLoader.payWallSystem = payWallSystem
        designLoader.config = LogAndPaywallAssets.readPaywallConfig(this)
        // The plans are the config's packages that the store lists; billing is set up here when
        // the splash has not done it.
        val billingManager = BillingManager.getInstance()
        // The earlier init listener is chained rather than replaced, so its onFinished still runs
        // before the plans refresh once billing is ready.
        if (billingManager.billingClient == null) {
            val previous = billingManager.initListener
            billingManager.initListener = BillingInitCallback {
                previous?.onFinished()
                designLoader.refreshPlans()
            }
            billingManager.initBilling(application, designLoader.purchaseItems())
        }
        // This refreshes at once as well, which covers the case where a billing client already
        // existed and no init callback will fire.
        designLoader.refreshPlans()
        // The coroutine is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            designLoader.awaitExitButton()
        }
        super.onCreate(savedInstanceState)
        // When recreated from saved state, the activity starts the launcher intent as a new,
        // cleared task and ends the process with status 0 instead of rebuilding the paywall.
        if (savedInstanceState != null) {
            val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            Runtime.getRuntime().exit(0)
        } else {
            val appOpenManager = AppOpenManager.getInstance()
            Log.d("AppOpenManager", "disableAppResumeWithActivity: " + VslBillingActivity::class.java.name)
            // Adds this activity class to AppOpenManager's disabledActivities set.
            appOpenManager.disabledActivities.add(VslBillingActivity::class.java)
            // The stored count is read twice, once here and once for the write. With 3 stored,
            // viewCount becomes 4 and 4 is saved. apply() writes the new value asynchronously.
            viewCount =
                ConfigHolder.provider.getConfigHolder().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
            ConfigHolder.provider.getConfigHolder().prefs.edit()
                .putInt(
                    "ARG_KEY_COUNT_VIEW_BILLING",
                    ConfigHolder.provider.getConfigHolder().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
                )
                .apply()
            source = intent.getStringExtra("source") ?: ""
            // convert_number and source are put in first, then the event's own params. A param
            // with the same key overrides them, and entries with a null key or value are skipped.
            BillingManager.getInstance()
                .setLogCallBack(lambda@{ event: String, params: Map<String?, String?>? ->
                    val p = mutableMapOf<String, Any>()
                    p.put("convert_number", viewCount)
                    p.put("source", mapSourceToKey())
                    params?.forEach { (key, value) ->
                        if (key != null && value != null) {
                            p[key] = value
                        }
                    }
                    Analytics.logEvent(event, p)
                    return@lambda
                })

            onBackPressedDispatcher.addCallback(ExitTask(true, 0))
            StartFlowBillingCallback.attach(this)
            // A completed purchase (only the store's answer sets one) is logged and leaves the
            // paywall like Close does.
            billingManager.purchaseListener = B@{
                // Premium is set before the close action runs, and the success event is logged
                // last, only when viewCount is nonzero.
                PremiumManager.setPremium(true)
                BillingClickAction(this, 0).invoke()
                if (viewCount == 0) return@B
                Analytics.logEvent(
                    "iap_purchase_success",
                    mapOf<String, Any>("source" to mapSourceToKey())
                )
            }
            val count = viewCount
            val old = mapSourceToKey()
            // Logged once per fresh creation, with the count and mapped source from above.
            Analytics.logEvent("iap_view", mapOf<String, Any>("convert_number" to count, "source" to old))
            // The flow is collected only while STARTED and is re-collected each time the activity
            // starts again. A purchase attempt's message is shown once it is stored.
            viewModel.value.purchaseStateView
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.isContinueClick == true }
                .onEach { handlePurchaseMessage(it) }
                .launchIn(lifecycleScope)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate and on every later return to the foreground, so the plans
        // reflect the store's current state.
        viewModel.value.packageEventSource.refreshPlans()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the attach call in onCreate.
        StartFlowBillingCallback.detach(this)
        // The purchase listener is cleared only when the activity is finishing, not when it is
        // destroyed for recreation.
        if (BillingManager.getInstance().purchaseListener != null && isFinishing) {
            BillingManager.getInstance().purchaseListener = null
        }
        val count = viewCount
        val old = mapSourceToKey()
        // iap_exit is logged on every destroy, whether or not the activity is finishing.
        Analytics.logEvent("iap_exit", mapOf<String, Any>("convert_number" to count, "source" to old))
    }
}
