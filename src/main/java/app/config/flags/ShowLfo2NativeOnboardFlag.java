/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_lfo2_native_onboard",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class ShowLfo2NativeOnboardFlag extends BooleanConfigKey {
    public static final ShowLfo2NativeOnboardFlag INSTANCE = new ShowLfo2NativeOnboardFlag("show_lfo2_native_onboard", true);

    public ShowLfo2NativeOnboardFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
