/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_onb2_screen", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableOnb2ScreenFlag extends BooleanConfigKey {
    public static final EnableOnb2ScreenFlag INSTANCE = new EnableOnb2ScreenFlag("enable_onb2_screen", true);

    public EnableOnb2ScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
