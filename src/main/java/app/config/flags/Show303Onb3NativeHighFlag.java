/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_303_onb3_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show303Onb3NativeHighFlag extends BooleanConfigKey {
    public static final Show303Onb3NativeHighFlag INSTANCE = new Show303Onb3NativeHighFlag("show_303_onb3_n_native_high", true);

    public Show303Onb3NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
