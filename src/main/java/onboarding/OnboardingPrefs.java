/*
 * Decides whether to show or skip the onboarding screens and the LFO step. It reads two stored
 * booleans through the superclass's getPreferences and combines them with remote feature flags;
 * ARG_KEY_SHOW_ONBOARDING defaults to true and ARG_KEY_SHOW_LFO to false when unset.
 */
package onboarding;

import android.content.SharedPreferences;

import app.config.flags.EnableOnb1ScreenFlag;
import app.config.flags.EnableOnb2ScreenFlag;
import app.config.flags.EnableOnb3ScreenFlag;
import app.config.flags.EnableOnb4ScreenFlag;
import app.config.flags.FlagDefaults;
import app.config.flags.PassLfoCriteriaFlag;

import app.measurement.core.AdTools;

import remoteconfig.FeatureToggle;

import prefs.SignatureHelper;

public final class OnboardingPrefs extends SignatureHelper {
    public static volatile OnboardingPrefs instance;
    public static final AdTools lock = new AdTools(18);

    /**
     * Returns true while the LFO preference is unset. Once it is set, the method returns false if
     * onboarding is turned off, and otherwise returns true unless PassLfoCriteriaFlag is enabled.
     */
    public final boolean shouldShowLfo() {
        SharedPreferences preferences = getPreferences();
        if (preferences.getBoolean("ARG_KEY_SHOW_LFO", false)) {
            if (!getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true)) {
                return false;
            }
            FeatureToggle toggle = FlagDefaults.defaultType;
            return !toggle.isEnabled(PassLfoCriteriaFlag.INSTANCE);
        }
        return true;
    }

    public final boolean shouldShowOnboarding() {
        // True only when onboarding is still on and at least one of the four screen flags is
        // enabled.
        return getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true) && (FlagDefaults.defaultType.isEnabled(EnableOnb1ScreenFlag.INSTANCE) || FlagDefaults.defaultType.isEnabled(EnableOnb2ScreenFlag.INSTANCE) || FlagDefaults.defaultType.isEnabled(EnableOnb3ScreenFlag.INSTANCE) || FlagDefaults.defaultType.isEnabled(EnableOnb4ScreenFlag.INSTANCE));
    }

    public final boolean shouldSkipLfo() {
        // This is exactly the case where shouldShowLfo returns false before it checks any flag.
        return getPreferences().getBoolean("ARG_KEY_SHOW_LFO", false) && !getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true);
    }
}
