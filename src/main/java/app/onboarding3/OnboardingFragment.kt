/*
 * Base for the onboarding pages hosted by VslTemplate4OnboardingActivity, where each subclass
 * supplies a name and a variant index. onViewCreated checks the layout's required views before
 * handing over to the parent, then sets up the next button, whose clicks go to the activity.
 * Selection and unselection bracket an engagement timer logged to Firebase Analytics. The first
 * selection also launches preloading of later onboarding content and native ads, depending on
 * remote flags.
 */
package app.onboarding3

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.preload.PreloadKeyChecker
import app.ads3.AdHelper
import app.config.flags.EnableOnb2ScreenFlag
import app.config.flags.EnableOnb3ScreenFlag
import app.config.flags.EnableOnb4ScreenFlag
import app.config.flags.FlagDefaults
import app.config.onboarding.OnboardingConfig
import app.content.ContentPreloader
import logging.Logger as AppLogger
import app.onboarding5.OnboardingPageFragment
import com.elrino.firstopen.R
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

abstract class OnboardingFragment : OnboardingPageFragment() {

    /**
     * Set when the page is selected and read on unselection to compute engagement time.
     */
    private var startTimeMillis = 0L

    abstract fun getFragmentName(): String

    final override fun getNativeAdContainer(): FrameLayout {
        return requireView().findViewById(R.id.nativeAdView)
    }

    final override fun getShimmerContainer(): ShimmerFrameLayout {
        return requireView().findViewById(R.id.shimmer_container_native)
    }

    /**
     * Lazy so the activity is looked up only on first use, after the fragment is attached; any
     * other host activity fails the cast.
     */
    val variantConfig: Lazy<OnboardingConfig> = lazy {
        (requireActivity() as VslTemplate4OnboardingActivity).getOnboardingConfig()
    }

    final override fun onFragmentSelected() {
        startTimeMillis = System.currentTimeMillis()
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent("ob1_view", null)
        // Preloading runs only when firstSelection is true, inside lifecycleScope so it is
        // cancelled along with the fragment's lifecycle.
        if (firstSelection.get()) {
            lifecycleScope.launch {
                val remoteVariant = FlagDefaults.getDefaultType()
                if (remoteVariant.isEnabled(EnableOnb2ScreenFlag.INSTANCE) && remoteVariant.isSplashEnabled) {
                    // Content for index 1 is preloaded only when the onb2 flag and isSplashEnabled
                    // are both set and its preload key is enabled.
                    if (PreloadKeyChecker.isEnabled("PRELOAD_KEY_OB_CONTENT_BY_INDEX_2")) {
                        ContentPreloader.preload(
                            context = requireActivity(),
                            index = 1
                        )
                    }
                }

                if (remoteVariant.isEnabled(EnableOnb3ScreenFlag.INSTANCE)) {
                    // Leaves the coroutine if the fragment is detached by the time this runs.
                    val context = activity ?: return@launch
                    val config1 =
                        AdHelper.findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    val config2 =
                        AdHelper.findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                    PreloadKeyChecker.preloadNative(context, config1, config2)
                }
            }
        }

        (activity as VslTemplate4OnboardingActivity).getOnboardingContainer().visibility = View.VISIBLE

        super.onFragmentSelected()
    }

    final override fun onFragmentUnSelected() {
        super.onFragmentUnSelected()

        // Elapsed milliseconds since selection: selected at 10000 and unselected at 13500 gives
        // 3500.
        val event = System.currentTimeMillis() - startTimeMillis

        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "ob1_complete",
            bundleOf(
                "engagement_time" to event
            )
        )
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("${getFragmentName()} is showing")

        // Checked before super.onViewCreated so a layout missing any of these ids fails with a
        // clear message rather than in a later lookup.
        if (view.findViewById<View>(R.id.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding.xml")
        }

        if (view.findViewById<View>(R.id.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml")
        }

        if (view.findViewById<View>(R.id.btnNextOnboarding) == null) {
            throw IllegalArgumentException("Require id btnNextOnboarding as View for fragment_onboarding.xml")
        }

        super.onViewCreated(view, savedInstanceState)

        val button = requireView().findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)

        val remoteVariant = FlagDefaults.getDefaultType()

        // The button starts in its first state when any of the onb2, onb3 or onb4 screen flags is
        // enabled.
        button.setFirstState(
            isFirst = remoteVariant.isEnabled(EnableOnb2ScreenFlag.INSTANCE)
                    || remoteVariant.isEnabled(EnableOnb3ScreenFlag.INSTANCE)
                    || remoteVariant.isEnabled(EnableOnb4ScreenFlag.INSTANCE)
        )

        button.setOnClickListener {
            (requireActivity() as VslTemplate4OnboardingActivity).onButtonClick()
        }
    }

    final override fun shouldShowNativeAd(): Boolean {
        val remoteVariant = FlagDefaults.getDefaultType()
        // The native ad shows if any one of the settings, subscription, home or onboarding-shown
        // flags on the default type is set.
        return remoteVariant.isSettingsEnabled || remoteVariant.isSubscriptionEnabled || remoteVariant.isHomeEnabled || FlagDefaults.getDefaultType()
            .isOnboardingShown
    }
}
