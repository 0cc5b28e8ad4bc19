/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_onb5_screen", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableOnb5ScreenFlag extends BooleanConfigKey {
    public static final EnableOnb5ScreenFlag INSTANCE = new EnableOnb5ScreenFlag("enable_onb5_screen", true);

    public EnableOnb5ScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
