/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_304_onb4_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show304Onb4NativeHighFlag extends BooleanConfigKey {
    public static final Show304Onb4NativeHighFlag INSTANCE = new Show304Onb4NativeHighFlag("show_304_onb4_n_native_high", true);

    public Show304Onb4NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
