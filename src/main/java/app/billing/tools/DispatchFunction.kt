/*
 * Defers one UI or billing action behind a zero-argument function: invoke picks a branch by
 * selector, casts target to the type that branch needs, and runs it. The branches launch the
 * billing screen, fire a click action, chain to another instance, complete language selection, end
 * onboarding, or fetch a page's ad controller. Each branch's value is joined as Any and then cast
 * to R.
 */
package app.billing.tools

import app.billing.state.BillingClickAction
import android.content.Intent
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import app.utils.BundleUtils
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import app.onboarding.PageHolder
import app.interstitial.InterstitialLoadCallback
import app.onboarding.BaseLanguageActivity
import app.language.LanguageItem
import navigation.ScreenNavigator as Navigator
import onboarding.OnboardingPrefs
import app.onboarding5.OnboardingNativeAdFragment
import app.onboarding5.OnboardingPageFragment
import app.onboarding5.OnboardingPagerActivity

class DispatchFunction<R>(val target: Any?, val selector: Int) : Function0<R> {
    override fun invoke(): R  {
        // The branches yield different types such as Unit, a controller or the raw target, so the
        // when expression widens to Any before the unchecked cast to R, which erasure leaves
        // unchecked here.
        @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
        return when (selector) {
            // The result is the Unit from startActivity, with the source extra set to home.
            0 -> {
                this.target as VslToolsActivity
                val intent = Intent((this.target), VslBillingActivity::class.java).apply {
                    putExtra("source", "home")
                }
                (this.target).startActivity(intent)
            }
            // Returns target unchanged, so the function acts as a plain value supplier.
            5 -> {
                this.target
            }
            // Selectors 9 through 13 behave the same: they invoke the click action and return
            // Unit.
            9 -> {
                this.target as BillingClickAction
                (this.target).invoke()
                Unit
            }
            10 -> {
                this.target as BillingClickAction
                (this.target).invoke()
                Unit
            }
            11 -> {
                this.target as BillingClickAction
                (this.target).invoke()
                Unit
            }
            12 -> {
                this.target as BillingClickAction
                (this.target).invoke()
                Unit
            }
            13 -> {
                this.target as BillingClickAction
                (this.target).invoke()
                Unit
            }
            // Lets one instance wrap another, so the inner instance's result is dropped in favour
            // of Unit.
            15 -> {
                this.target as DispatchFunction<*>
                this.target.invoke()
                Unit
            }
            18 -> {
                this.target as BaseLanguageActivity
                (this.target).setupVariant()
                val prefsStore = OnboardingPrefs.store
                prefsStore.signatureHelper().markLanguageSelected()
                val languagePrefs = prefsStore.signatureHelper()
                // The double-bang throws if no language has been chosen in state.
                val selectedLanguage = (this.target).state.value.languageSelected!!
                languagePrefs.setLanguage((selectedLanguage as LanguageItem).code())
                when (prefsStore.signatureHelper().shouldShowVsl()) {
                    true -> (this.target).startActivity(
                        Intent(
                            (this.target),
                            VslTemplate4OnboardingActivity::class.java
                        )
                    )
                    else -> {
                        // An activity started without extras gets a fresh bundle, so the language
                        // code can still be attached.
                        val extras = (this.target).intent.extras ?: BundleUtils.newBundle()
                        val navigator = Navigator.instance
                        extras.putString(
                            "ARG_KEY_SELECTED_LANGUAGE_CODE",
                            prefsStore.signatureHelper().selectedLanguageCode()
                        )
                        navigator.navigate((this.target), extras)
                    }
                }
                (this.target).finish()
            }
            25 -> {
                this.target as OnboardingPagerActivity
                (this.target).onOnboardingFinished()
                (this.target).finish()
            }
            // Returns the page's controller, possibly null; a callback is registered only when a
            // controller exists.
            26 -> {
                this.target as OnboardingPageFragment
                val pagerActivity = (this.target).parentOnboarding as OnboardingPagerActivity
                val controller = (pagerActivity.pagerAdapter.pages
                    .get(pagerActivity.getPageIndex(this.target)) as PageHolder).controller
                if (controller != null) {
                    controller.addAdCallback(InterstitialLoadCallback(1, (this.target), controller))
                }
                controller
            }
            else -> {
                // Any selector not listed above lands here, so a target of another type fails the
                // cast with ClassCastException.
                this.target as OnboardingNativeAdFragment
                val pagerActivity = (this.target).parentOnboarding as OnboardingPagerActivity
                val controller = (pagerActivity.pagerAdapter.pages
                    .get(pagerActivity.getPageIndex(this.target)) as PageHolder).controller
                // An existing controller is reused; only a null one triggers createNativeAdHelper.
                controller ?: (this.target).createNativeAdHelper()
            }
        } as R
    }
}
