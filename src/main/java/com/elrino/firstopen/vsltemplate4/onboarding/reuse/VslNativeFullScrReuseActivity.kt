/*
 * Shows the reused full-screen native ad step of onboarding and then leaves the onboarding flow.
 * setupContent starts preloadReuseFullScr on the main thread and shows the skip text, which calls
 * navigateAfterOnboarding. It also calls that method at once when the preload store holds neither
 * full-screen preload key. navigateAfterOnboarding chooses between the billing screen and
 * ScreenNavigator's next screen, then finishes this activity.
 */
package com.elrino.firstopen.vsltemplate4.onboarding.reuse

import app.nativeads.preload.NativeAdPreloadManager
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.R
import app.listeners.BaseActivity
import deeplink.AppLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.ScreenNavigator
import prefs.SignatureHelper as SharePrefUtils
import remoteconfig.RemoteConfig
import remoteconfig.RemoteKey
import onboarding.OnboardingPrefs

class VslNativeFullScrReuseActivity : BaseActivity(1) {
    override fun getLayoutResId(): Int {
        val layoutConfig = ScreenNavigator.uiConfig().layout
        return layoutConfig.reuseLayoutId
    }

    override fun getPrefs(): SharePrefUtils
        = OnboardingPrefs.current()

    override fun setupContent(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            preloadReuseFullScr()
        }
        findViewById<TextView>(R.id.txtSkipAd).isVisible = true
        AppLinks.onOpenDDL = {

        }
        findViewById<TextView>(R.id.txtSkipAd).setOnClickListener {
            navigateAfterOnboarding()
        }

        // Reuse fullscreen ad
        val preloader = NativeAdPreloadManager.preloader
        // Both keys must be missing for this early exit; if either one is stored, the navigation
        // in this method waits for the skip tap.
        if (preloader.preloadStore().hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                .not()
            && preloader.preloadStore().hasPreloadKey(
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
            ).not()
        ) {
            navigateAfterOnboarding()
        }
    }

    fun navigateAfterOnboarding() {
        val featureFlags = RemoteConfig.featureFlags
        // Billing is chosen only when the remote flag string contains after_onboarding and
        // BillingManager is not loading; a flag of after_onboarding while loading is true takes
        // the else branch.
        if (featureFlags.getString(RemoteKey.APPLOVIN_APPOPEN).contains("after_onboarding") && BillingManager.getInstance().loading.not()) {
            val intent = Intent(this, VslBillingActivity::class.java)
            intent.putExtra("source", "after_onboarding")
            startActivity(intent)
        } else {
            // Carries the incoming extras, or an empty bundle, plus the selected language code,
            // just as the onboarding 5 screen does.
            val bundle = this@VslNativeFullScrReuseActivity.intent.extras ?: bundleOf()
            bundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", OnboardingPrefs.current().languageSelected)
            ScreenNavigator.openNext(
                this@VslNativeFullScrReuseActivity,
                bundle
            )
        }
        // Runs after both branches, so pressing back does not return to this screen.
        finish()
    }
}
