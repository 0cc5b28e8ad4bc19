/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_301_onb1_n_native_high1", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show301Onb1NativeHigh1Flag extends BooleanConfigKey {
    public static final Show301Onb1NativeHigh1Flag INSTANCE = new Show301Onb1NativeHigh1Flag("show_301_onb1_n_native_high1", true);

    public Show301Onb1NativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
