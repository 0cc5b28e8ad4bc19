/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_303_onb3_n_native_high2", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show303Onb3NativeHigh2Flag extends BooleanConfigKey {
    public static final Show303Onb3NativeHigh2Flag INSTANCE = new Show303Onb3NativeHigh2Flag("show_303_onb3_n_native_high2", true);

    public Show303Onb3NativeHigh2Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
