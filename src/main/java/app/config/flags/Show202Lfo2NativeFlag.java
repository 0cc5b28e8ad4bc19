/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_202_lfo2_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show202Lfo2NativeFlag extends BooleanConfigKey {
    public static final Show202Lfo2NativeFlag INSTANCE = new Show202Lfo2NativeFlag("show_202_lfo2_n_native", true);

    public Show202Lfo2NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
