/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_201_lfo1_n_native_high1", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show201Lfo1NativeHigh1Flag extends BooleanConfigKey {
    public static final Show201Lfo1NativeHigh1Flag INSTANCE = new Show201Lfo1NativeHigh1Flag("show_201_lfo1_n_native_high1", true);

    public Show201Lfo1NativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
