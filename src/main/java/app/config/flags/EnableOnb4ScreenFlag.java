/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_onb4_screen", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableOnb4ScreenFlag extends BooleanConfigKey {
    public static final EnableOnb4ScreenFlag INSTANCE = new EnableOnb4ScreenFlag("enable_onb4_screen", true);

    public EnableOnb4ScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
