/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_102_spl_o_inter_high",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplOInterHighFlag extends BooleanConfigKey {
    public static final Show102SplOInterHighFlag INSTANCE = new Show102SplOInterHighFlag("show_102_spl_o_inter_high", true);

    public Show102SplOInterHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
