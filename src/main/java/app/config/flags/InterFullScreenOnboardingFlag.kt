package app.config.flags

/**
 * The flag the full-screen onboarding page (OB3) reads for its Next button's first state. The
 * other pages set that state when a later page is enabled; after OB3 that is OB4
 * (enable_onb4_screen).
 */
@JvmField
val InterFullScreenOnboardingFlag: EnableOnb4ScreenFlag = EnableOnb4ScreenFlag.INSTANCE
