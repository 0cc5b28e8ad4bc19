/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_onb1_screen", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableOnb1ScreenFlag extends BooleanConfigKey {
    public static final EnableOnb1ScreenFlag INSTANCE = new EnableOnb1ScreenFlag("enable_onb1_screen", true);

    public EnableOnb1ScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
