package app.onboarding

/**
 * The activity that hosts onboarding pages (the pages cast their context to it on attach).
 */
interface OnboardingHost {
    /** Moves the pager on by one page, or ends onboarding on the last page. */
    fun nextPage()
}
