/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_201_lfo1_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show201Lfo1NativeHighFlag extends BooleanConfigKey {
    public static final Show201Lfo1NativeHighFlag INSTANCE = new Show201Lfo1NativeHighFlag("show_201_lfo1_n_native_high", true);

    public Show201Lfo1NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
