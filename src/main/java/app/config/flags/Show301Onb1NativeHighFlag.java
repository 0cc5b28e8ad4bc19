/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_301_onb1_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show301Onb1NativeHighFlag extends BooleanConfigKey {
    public static final Show301Onb1NativeHighFlag INSTANCE = new Show301Onb1NativeHighFlag("show_301_onb1_n_native_high", true);

    public Show301Onb1NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
