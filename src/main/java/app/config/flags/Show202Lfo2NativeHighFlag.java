/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_202_lfo2_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show202Lfo2NativeHighFlag extends BooleanConfigKey {
    public static final Show202Lfo2NativeHighFlag INSTANCE = new Show202Lfo2NativeHighFlag("show_202_lfo2_n_native_high", true);

    public Show202Lfo2NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
