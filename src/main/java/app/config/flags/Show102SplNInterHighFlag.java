/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_102_spl_n_inter_high",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplNInterHighFlag extends BooleanConfigKey {
    public static final Show102SplNInterHighFlag INSTANCE = new Show102SplNInterHighFlag("show_102_spl_n_inter_high", true);

    public Show102SplNInterHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
