/*
 * Exposes one shared BooleanConfigKey instance for the key "show_102_spl_n_inter", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplNInterFlag extends BooleanConfigKey {
    public static final Show102SplNInterFlag INSTANCE = new Show102SplNInterFlag("show_102_spl_n_inter", true);

    public Show102SplNInterFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
