/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_onb3_screen", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableOnb3ScreenFlag extends BooleanConfigKey {
    public static final EnableOnb3ScreenFlag INSTANCE = new EnableOnb3ScreenFlag("enable_onb3_screen", true);

    public EnableOnb3ScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
