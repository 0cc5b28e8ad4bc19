package app.onboarding.ob4

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.onboarding5.OnboardingPageFragment
import app.onboarding5.OnboardingPagerActivity
import com.caltetix.photo.editor.R
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * OB4: the last static onboarding page. Its button reports ob4_complete with the time spent on
 * the page and moves the pager on (the end of onboarding when it is the last page).
 */
class Onboarding4Fragment : OnboardingPageFragment() {

    var startTimeMillis: Long = 0L

    override fun getResLayoutId(): Int = R.layout.fragment_onboarding

    override fun getNativeAdContainer(): FrameLayout = requireView().findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout = requireView().findViewById(R.id.shimmer_container_native)

    override fun onFragmentSelected() {
        startTimeMillis = System.currentTimeMillis()
        FirebaseAnalytics.getInstance(requireContext()).logEvent("ob4_view", null)
        super.onFragmentSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = view.findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)
        // The last page shows the second ("get started") state.
        button.setFirstState(false)
        button.setOnClickListener {
            val engagementTime = System.currentTimeMillis() - startTimeMillis
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("ob4_complete", bundleOf("engagement_time" to engagementTime))
            (hostActivity() as OnboardingPagerActivity).nextPage()
        }
    }
}
