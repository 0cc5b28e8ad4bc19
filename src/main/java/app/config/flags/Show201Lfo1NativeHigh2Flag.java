/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_201_lfo1_n_native_high2", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show201Lfo1NativeHigh2Flag extends BooleanConfigKey {
    public static final Show201Lfo1NativeHigh2Flag INSTANCE = new Show201Lfo1NativeHigh2Flag("show_201_lfo1_n_native_high2", true);

    public Show201Lfo1NativeHigh2Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
