/*
 * Base onboarding page that hosts a native ad slot, reports view and completion analytics, and
 * wires the next button. onViewCreated checks that the layout holds the ad container, shimmer and
 * next button before handing off to the parent. onFragmentSelected stamps a start time that
 * onFragmentUnSelected subtracts to report engagement time, so a selection must precede each
 * unselection for the duration to mean anything. While firstSelection reports true and the onb3
 * flag is on, selection may also launch a native ad preload. Subclasses supply the page name and
 * may replace the page index.
 */
package onboarding.vsltemplate4

import app.preload.PreloadKeyChecker
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.ads3.AdHelper
import app.config.flags.EnableOnb3ScreenFlag
import app.config.flags.EnableOnb4ScreenFlag
import app.config.flags.FlagDefaults
import app.onboarding5.OnboardingPageFragment
import com.elrino.firstopen.R
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch
import listeners.ClickListener
import logging.Logger as ScreenLogger
import app.config.onboarding.OnboardingConfig
import onboarding.support.OnboardingConfigInitializer
import app.utils.BundleUtils

abstract class OnboardingFragment : OnboardingPageFragment() {

  /**
   * Built on first access, so the config is resolved only when a page index is first needed.
   */
  val pageConfig: Lazy<OnboardingConfig> = lazy(OnboardingConfigInitializer(this, 23))

  override fun getPageIndex(): Int = pageConfig.value.pageIndex

  /**
   * Uses requireView, so it throws if called before the view exists or after it is destroyed.
   */
  final override fun getNativeAdView(): FrameLayout {
    return requireView().findViewById(R.id.nativeAdView)
  }

  final override fun getShimmerContainer(): ShimmerFrameLayout {
    return requireView().findViewById(R.id.shimmer_container_native)
  }

  final override fun shouldShowNativeAd(): Boolean {
    return FlagDefaults.isNativeAdEnabled()
  }

  /**
   * Set at each selection and read at unselection; it stays 0 until the first selection.
   */
  var viewStartMillis: Long = 0L

  /**
   * The start time is recorded before the ob2_view event so the later duration covers the whole
   * visible period.
   */
  final override fun onFragmentSelected() {
    Log.d("TAG", "onFragmentSelected: Tester01")
    viewStartMillis = System.currentTimeMillis()
    com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent("ob2_view", null)
    if (firstSelection.get()) {
      // Launched in lifecycleScope, so the preload check is cancelled if the fragment's lifecycle
      // ends first.
      lifecycleScope.launch {
        if (FlagDefaults.isEnabled(EnableOnb3ScreenFlag.INSTANCE)) {
          if (PreloadKeyChecker.shouldPreload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")) {
            // Preload is skipped when the fragment is no longer attached to an activity.
            activity?.let {
              PreloadKeyChecker.preload(
                it,
                AdHelper.findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"),
                AdHelper.findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"),
              )
            }
          }
        }
      }
    }
    (activity as VslTemplate4OnboardingActivity).getOnboardingContainer().visibility = View.VISIBLE
    // The host must be a VslTemplate4OnboardingActivity for the container cast above to succeed.
    super.onFragmentSelected()
  }

  final override fun onFragmentUnSelected() {
    super.onFragmentUnSelected()
    // Elapsed time since selection, e.g. selected at 1000 ms and unselected at 4500 ms gives
    // engagement_time 3500.
    val bundle = BundleUtils.bundleOf("engagement_time" to System.currentTimeMillis() - viewStartMillis)
    com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent("ob2_complete", bundle)
  }

  final override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    ScreenLogger.log("${getPageName()} is showing")
    val nativeAdView = view.findViewById<View>(R.id.nativeAdView)
    // The three ids are checked before the parent's setup runs, so a layout missing any of them
    // fails here with a message naming it.
    if (nativeAdView == null) {
      throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding.xml")
    }
    val shimmerContainer = view.findViewById<View>(R.id.shimmer_container_native)
    if (shimmerContainer == null) {
      throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml")
    }
    val nextButton = view.findViewById<View>(R.id.btnNextOnboarding)
    if (nextButton == null) {
      throw IllegalArgumentException("Require id btnNextOnboarding as View for fragment_onboarding.xml")
    }
    super.onViewCreated(view, savedInstanceState)
    val nextButton_ = requireView().findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)
    // The button starts in its first state when either the onb3 or the onb4 flag is on.
    val isFirstState = FlagDefaults.isEnabled(EnableOnb3ScreenFlag.INSTANCE) || FlagDefaults.isEnabled(EnableOnb4ScreenFlag.INSTANCE)
    nextButton_.setFirstState(isFirstState)
    nextButton_.setOnClickListener(ClickListener(3, nextButton_, this))
  }

  abstract fun getPageName(): String
}
