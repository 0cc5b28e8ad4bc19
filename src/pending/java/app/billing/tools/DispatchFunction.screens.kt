// App kinds of app.billing.tools.DispatchFunction moved out unchanged until their targets are in the build: 1, 6, 7, 8, 22, 23, 24 (templates 1-3 fragments ScreenFragment, TemplateFragment, LazyHolder, FlowFragment, onboardingflow/vsltemplate OnboardingFragment, StartFragment), 14 and 16 (ScreenAction, links.AppLinks), 17 (PairedNativeAdConfig, paints.*), 19 (NativeAdPresenter). Each branch goes back into the when of src/main/java/app/billing/tools/DispatchFunction.kt, with its imports, when its target comes in (until then such a selector falls to the else branch). Kind 0 (VslToolsActivity) is back in the class; the rest have no class in the tree (ScreenFragment, LazyHolder, ScreenModel, FlowFragment, StartFragment, ScreenAction, PairedNativeAdConfig, paints.*; NativeAdPresenter is still pending) and nothing builds their selectors. See README, Merged classes.
package app.billing.tools

import app.billing.state.BillingClickAction
import adconfig.PairedNativeAdConfig
import android.content.Intent
import app.utils.BundleUtils
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import flowscreen.FlowFragment
import app.onboarding.PageHolder
import app.interstitial.InterstitialLoadCallback
import app.onboarding.BaseLanguageActivity
import language.ScreenAction
import links.AppLinks
import app.language.LanguageItem
import model.ScreenModel
import ads.nativeloader.NativeAdController
import navigation.ScreenNavigator as Navigator
import onboarding.OnboardingPrefs
import onboardingflow.OnboardingFragment
import app.onboarding5.OnboardingNativeAdFragment
import app.onboarding5.OnboardingPageFragment
import app.onboarding5.OnboardingPagerActivity
import paints.DualPaintState
import paints.SinglePaintState
import app.nativead.NativeAdPresenter
import requests.LazyHolder
import screenconfig.OnboardingConfig
import app.onboarding2.ScreenFragment
import startscreen.StartFragment
import templates.TemplateFragment
import vsltemplate.OnboardingFragment as VsltemplateOnboardingFragment

// return when (selector) {
            1 -> {
                // Throws when the fragment was created without an OnboardingConfig under
                // ARG_SCREEN_TYPE.
                this.target as ScreenFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
            6 -> {
                this.target as TemplateFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
            7 -> {
                this.target as LazyHolder
                (this.target).settings.lazyValue.value as ScreenModel
            }
            8 -> {
                this.target as FlowFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
            14 -> {
                this.target as ScreenAction
                AppLinks.pattern
                Unit
            }
            16 -> {
                this.target as ScreenAction
                AppLinks.pattern
                Unit
            }
            17 -> {
                this.target as NativeAdController
                // A paired config gets a two-id state; any other config gets a single-id state.
                when (val config = (this.target).config) {
                    is PairedNativeAdConfig -> DualPaintState(
                        config.primaryId,
                        config.secondaryId,
                        config.itemCount
                    )
                    else -> SinglePaintState(config.adUnitId, config.count())
                }
            }
            19 -> {
                this.target as NativeAdPresenter
                (this.target).createRequestFactory()
            }
            22 -> {
                this.target as OnboardingFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
            23 -> {
                this.target as VsltemplateOnboardingFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
            24 -> {
                this.target as StartFragment
                (this.target).arguments
                    ?.getParcelable<OnboardingConfig>("ARG_SCREEN_TYPE")
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
