package com.elrino.billing.ui

import app.ads2.AppOpenManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseComposeActivity
import com.elrino.billing.model.VslPayWallSystem
import com.google.android.gms.internal.measurement.w1_2
import com.google.gson.Gson
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import paywall.BillingViewModel
import app.billing.state.ExitTask
import prefs.ConfigHolder
import app.billing.BillingManager
import remoteconfig.FeatureToggleHolder
import remoteconfig.ToggleKeys

internal class VslBillingActivity : BaseComposeActivity() {
    private val viewModel: BillingViewModel by viewModels()
    private var viewCount = 0
    private var isStarted = false
    private var source = ""
    private var duration = Color.Unspecified.value.toLong()

    @Composable
    override fun M() {
        com.facebook.appevents.n.b(
            viewModel,
            {
                onBackPressedDispatcher.onBackPressed()
            },
            {
                viewModel.startPurchaseIntent(this, viewModel.dataState.value.selectedIndex)
            },
            {},
            {},
            {}
        )
    }

    override fun N(): Long {
        return duration
    }

    override fun O(duration: Long) {
        this.duration = duration
    }

    /**
     * Maps the "source" extra to the analytics source name. An empty or unrecognised source
     * becomes "icon_top_bar".
     */
    fun fromSourceSCREEN(): String {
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
        val designLoader = viewModel.designLoader
        val toggles = FeatureToggleHolder.toggles
        // A blank toggle value skips JSON parsing entirely.
        val payWallSystem = if (toggles.getString(ToggleKeys.PAYWALL_DESIGN_SYSTEM).isEmpty()) {
            w1_2.q(this)
        } else {
            try {
                Gson().fromJson(toggles.getString(ToggleKeys.PAYWALL_DESIGN_SYSTEM), VslPayWallSystem::class.java)
            } catch (e: Exception) {
                val message = "Get from remote error: $e"
                Log.e("VslBilling_PayWallDesignSystem", "e: $message", e)
                w1_2.q(this)
            }
        }
        designLoader.payWallSystem = payWallSystem
        designLoader.styleConfig = w1_2.s(this)
        designLoader.owner.viewModelScope.launch {
            designLoader.observePurchases()
        }
        // The design fields are assigned before super.onCreate, so they are already set when the
        // base class runs.
        super.onCreate(savedInstanceState)
        // A recreated instance is never restored. The app's launch intent is started and the
        // process ends.
        if (savedInstanceState != null) {
            val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            Runtime.getRuntime().exit(0)
        } else {
            val appOpenManager = AppOpenManager.getInstance()
            Log.d("AppOpenManager", "disableAppResumeWithActivity: " + VslBillingActivity::class.java.name)
            appOpenManager.disabledActivities.add(VslBillingActivity::class.java)
            // The persisted count is raised by one on each fresh open. If 2 is stored, viewCount
            // becomes 3 and 3 is written back.
            viewCount =
                ConfigHolder.provider.getConfigHolder().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
            ConfigHolder.provider.getConfigHolder().prefs.edit()
                .putInt(
                    "ARG_KEY_COUNT_VIEW_BILLING",
                    ConfigHolder.provider.getConfigHolder().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
                )
                .apply()
            // A missing extra becomes "", which is reported as "icon_top_bar".
            source = intent.getStringExtra("source") ?: ""
            BillingManager.getInstance()
                .setLogCallBack(lambda@{ event: String, params: Map<String?, String?>? ->
                    val p = mutableMapOf<String, Any>()
                    p.put("convert_number", viewCount)
                    p.put("source", fromSourceSCREEN())
                    // Entries with a null key or value are dropped. Keys named "convert_number" or
                    // "source" replace the defaults set above.
                    params?.forEach { (key, value) ->
                        if (key != null && value != null) {
                            p[key] = value
                        }
                    }
                    Analytics.logEvent(event, p)
                    return@lambda
                })

            onBackPressedDispatcher.addCallback(ExitTask())
            val count = viewCount
            val old = fromSourceSCREEN()
            Analytics.logEvent("iap_view", mapOf<String, Any>("convert_number" to count, "source" to old))
            // The flow is collected only while STARTED and is re-collected each time the activity
            // starts again. Only true purchase flags reach the success event.
            viewModel.dataState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.newPuscharse }
                .filter { it }
                .onEach(B@{
                    if (viewCount == 0) return@B
                    Analytics.logEvent(
                        "iap_purchase_success",
                        mapOf<String, Any>("source" to fromSourceSCREEN())
                    )
                    return@B
                }).launchIn(lifecycleScope)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val count = viewCount
        val old = fromSourceSCREEN()
        // The exit event reuses the view count and source captured in onCreate.
        Analytics.logEvent("iap_exit", mapOf<String, Any>("convert_number" to count, "source" to old))
    }
}
