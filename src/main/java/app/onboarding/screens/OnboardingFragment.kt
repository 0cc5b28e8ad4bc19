/*
 * Shows one onboarding page whose layout comes from a ScreenType argument and which hosts a
 * full-screen native ad, hiding the host activity's navigation controls while that ad loads. A
 * Boolean LiveData holds the shared state: false hides the controls, and true or null shows them.
 * Its first value comes from flags and connectivity. After the page is selected, the ad helper's
 * load state drives it, and an observer set in onViewCreated applies it. Selection and unselection
 * log view and engagement-time analytics, and the first selection may start a content preload. The
 * host activity is cast to both VslTemplate4OnboardingActivity and OnboardingPagerActivity, so it
 * must be both.
 */
package app.onboarding.screens

import adstate.NativeAdFailed
import adstate.NativeAdIdle
import adstate.NativeAdLoaded
import adstate.NativeAdLoading
import adstate.NativeAdShown
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData as I_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads3.AdHelper
import app.config.flags.EnableOnb4ScreenFlag
import app.config.flags.FlagDefaults
import app.config.flags.InterFullScreenOnboardingFlag
import app.config.flags.Ob3ShowButtonSkipFlag
import app.onboarding5.OnboardingNativeAdFragment
import app.onboarding5.OnboardingPagerActivity
import ads.nativeloader.NativeAdController
import app.utils.BundleUtils
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.caltetix.photo.editor.R
import com.facebook.shimmer.ShimmerFrameLayout
import firstopen.FirstOpenHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger as DebugLog
import app.preload.PreloadKeyChecker as PreloadConfig
import screentype.ScreenType

open class OnboardingFragment : OnboardingNativeAdFragment() {

    private var preloadShown = false

    private var loadStateJob: Job? = null

    /**
     * Starts true, showing the controls, when none of the four native full-screen flags is on, or
     * when there is no connection and the network check is not skipped. Otherwise it starts false,
     * so the controls stay hidden until the ad settles. It is built on first access, which needs
     * the fragment attached to an activity.
     */
    private val stateLiveData by lazy {
        val context = requireActivity()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isNetworkAvailable =
            connectivityManager.activeNetworkInfo?.isConnected == true || FirstOpenHelper.isNetworkCheckSkipped()
        val config = FlagDefaults.defaultType
        val hasNativeAd =
            config.isNativeObFullScr2FloorEnabled() ||
                config.isNativeObFullScr2Floor1Enabled() ||
                config.isNativeObFullScr2Floor2Enabled() ||
                config.isNativeObFullScrAllPriceEnabled()
        I_2(!hasNativeAd || !isNetworkAvailable)
    }

    /**
     * Read lazily, so a missing ARG_SCREEN_TYPE argument throws IllegalArgumentException on first
     * use, such as the getResLayoutId call.
     */
    private val screenType by lazy {
        arguments?.getParcelable<ScreenType>(ARG_SCREEN_TYPE)
            ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    /**
     * Set on each selection and subtracted in onFragmentUnSelected to give the milliseconds spent
     * on screen.
     */
    private var startShowTime: Long = 0

    override fun getNativeAdContainer(): FrameLayout =
        requireView().findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout =
        requireView().findViewById(R.id.shimmer_container_native)

    /**
     * Exposes the same LiveData instance, so callers can observe or change the control visibility
     * state this fragment uses.
     */
    fun getState(): I_2<Boolean> = stateLiveData

    override fun getResLayoutId(): Int = screenType.resLayoutId

    override fun onFragmentSelected() {
        startShowTime = System.currentTimeMillis()
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent(EVENT_ONBOARDING_SCREEN_VIEW, null)
        // Runs only when the base class provides a helper. The previous collector is cancelled
        // first, so repeated selections never stack collectors.
        nativeAdHelper?.let { helper ->
            loadStateJob?.cancel()
            loadStateJob = lifecycleScope.launch {
                // Collection stops when the lifecycle drops below STARTED and restarts from the
                // helper's current state when it is started again.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    helper.loadState.collectLatest { state ->
                        when (state) {
                            is NativeAdLoading -> stateLiveData.value = false
                            is NativeAdLoaded -> stateLiveData.value = true
                            is NativeAdFailed -> {
                                // A failure after an ad has already loaded leaves that ad on
                                // screen. Only when no ad exists does it show the controls and the
                                // default view, with skip visibility following the
                                // Ob3ShowButtonSkip flag. stateLiveData itself is not changed
                                // here.
                                if (helper.loadedNativeAd == null) {
                                    (activity as VslTemplate4OnboardingActivity).getControlsView().isVisible =
                                        true
                                    requireView().findViewById<View>(R.id.fullScreenDefaultView).isVisible =
                                        true
                                    requireView().findViewById<View>(R.id.btnSkip).isVisible =
                                        FlagDefaults.defaultType.isEnabled(Ob3ShowButtonSkipFlag.INSTANCE)
                                }
                            }

                            is NativeAdIdle, is NativeAdShown, is nativestate.NativeAdState.Skipped -> Unit
                        }
                    }
                }
            }
        }

        (activity as VslTemplate4OnboardingActivity).getControlsView().visibility =
            if (stateLiveData.value == false) View.INVISIBLE else View.VISIBLE

        // The flag is set even when the preload conditions fail, so a preload is attempted at most
        // once per fragment instance, on the first selection.
        if (!preloadShown) {
            val flags = FlagDefaults.defaultType
            if (flags.isEnabled(EnableOnb4ScreenFlag.INSTANCE) &&
                flags.isPreloadObContentEnabled() &&
                PreloadConfig.isEnabled("PRELOAD_KEY_OB_CONTENT_BY_INDEX_4")
            ) {
                FirstOpenHelper.preloadContent(requireActivity(), 3)
            }
            preloadShown = true
        }
        // The base selection logic runs after the collector is started and the controls'
        // visibility has been applied.
        super.onFragmentSelected()
    }

    override fun onFragmentUnSelected() {
        super.onFragmentUnSelected()
        // Milliseconds since the last onFragmentSelected, sent as engagement_time with the
        // completion event.
        val timeOnScreen = System.currentTimeMillis() - startShowTime
        val bundle = BundleUtils.toBundle("engagement_time" to timeOnScreen)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent(EVENT_ONBOARDING_SCREEN_COMPLETE, bundle)
    }

    override fun createNativeAdHelper(): NativeAdController {
        // The cast requires the host to be an OnboardingPagerActivity; any other host throws
        // ClassCastException.
        val adHelper =
            (requireActivity() as OnboardingPagerActivity).createAdHelper(AdHelper.loadFullScreenPreloadAd())
        // The preload key is only compared here; no branch changes the helper.
        when (adHelper.preloadKey) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1",
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
                -> {
            }

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE",
                -> {
            }

            else -> {
            }
        }
        return adHelper
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        DebugLog
            .instance
            .debug("VslTemplate4Onboarding3BaseFragment is showing")
        // These checks run before super.onViewCreated, so a layout missing any required id fails
        // here with IllegalArgumentException before the base class or the ad callbacks look these
        // views up.
        require(view.findViewById<View>(R.id.nativeAdView) != null) {
            "Require id nativeAdView as FrameLayout for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(R.id.shimmer_container_native) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(R.id.fullScreenDefaultView) != null) {
            "Require id fullScreenDefaultView as View for fragment_onboarding_ad_full_screen.xml"
        }
        require(view.findViewById<View>(R.id.btnSkip) != null) {
            "Require id btnSkip as View for fragment_onboarding_ad_full_screen.xml"
        }

        super.onViewCreated(view, savedInstanceState)

        // btnNext is optional. When present, its first state follows the InterFullScreenOnboarding
        // flag and a tap advances the pager, the same as btnSkip.
        requireView().findViewById<VslOnboardingNextButton?>(R.id.btnNext)?.apply {
            setFirstState(
                FlagDefaults.defaultType.isEnabled(InterFullScreenOnboardingFlag),
            )
            setOnClickListener {
                (activity as OnboardingPagerActivity).nextPage()
            }
        }

        requireView().findViewById<View>(R.id.btnSkip).setOnClickListener {
            (activity as OnboardingPagerActivity).nextPage()
        }

        // Reapplies visibility on every change while the view exists. A null or true value shows
        // the controls and false hides them.
        stateLiveData.observe(viewLifecycleOwner) {
            (activity as VslTemplate4OnboardingActivity).getControlsView().visibility =
                if (it == false) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onReset() {
        // postValue delivers true on the main thread later, so the controls become visible, and
        // this can be called from any thread.
        stateLiveData.postValue(true)
    }

    private companion object {
        /**
         * Argument key read by screenType.
         */
        val ARG_SCREEN_TYPE = "ARG_SCREEN_TYPE"
        val EVENT_ONBOARDING_SCREEN_VIEW = "ob3_view"
        val EVENT_ONBOARDING_SCREEN_COMPLETE = "ob3_complete"
    }
}
