package app.onboarding

import ads.nativeloader.NativeAdController

/**
 * One page of the onboarding pager: the page fragment, a stable id for the pager, and the native
 * ad controller that the host built for the page (null when the page loads its own or none).
 */
class PageHolder(
    val page: OnboardingPage,
    val id: Long,
    val controller: NativeAdController? = null,
)
