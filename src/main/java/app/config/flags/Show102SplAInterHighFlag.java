/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_102_spl_a_inter_high",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplAInterHighFlag extends BooleanConfigKey {
    public static final Show102SplAInterHighFlag INSTANCE = new Show102SplAInterHighFlag("show_102_spl_a_inter_high", true);

    public Show102SplAInterHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
