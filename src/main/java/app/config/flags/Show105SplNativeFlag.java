/*
 * Exposes one shared BooleanConfigKey instance for the key "show_105_spl_n_native", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show105SplNativeFlag extends BooleanConfigKey {
    public static final Show105SplNativeFlag INSTANCE = new Show105SplNativeFlag("show_105_spl_n_native", true);

    public Show105SplNativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
