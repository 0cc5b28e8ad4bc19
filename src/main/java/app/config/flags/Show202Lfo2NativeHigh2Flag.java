/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_202_lfo2_n_native_high2", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show202Lfo2NativeHigh2Flag extends BooleanConfigKey {
    public static final Show202Lfo2NativeHigh2Flag INSTANCE = new Show202Lfo2NativeHigh2Flag("show_202_lfo2_n_native_high2", true);

    public Show202Lfo2NativeHigh2Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
