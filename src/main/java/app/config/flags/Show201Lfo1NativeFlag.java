/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_201_lfo1_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show201Lfo1NativeFlag extends BooleanConfigKey {
    public static final Show201Lfo1NativeFlag INSTANCE = new Show201Lfo1NativeFlag("show_201_lfo1_n_native", true);

    public Show201Lfo1NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
