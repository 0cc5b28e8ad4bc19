package app.onboarding

/**
 * A page of the onboarding pager as the pager sees it: told when it becomes the shown page and
 * when it is left, and asked to restart its engagement clock.
 */
interface OnboardingPageChild {
    fun onFragmentSelected()

    fun onFragmentUnSelected()

    fun resetStartTime()
}
