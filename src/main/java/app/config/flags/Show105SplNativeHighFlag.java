/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_105_spl_n_native_high", with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show105SplNativeHighFlag extends BooleanConfigKey {
    public static final Show105SplNativeHighFlag INSTANCE = new Show105SplNativeHighFlag("show_105_spl_n_native_high", true);

    public Show105SplNativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
