/*
 * Exposes one shared BooleanConfigKey instance for the key "show_102_spl_o_inter", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplOInterFlag extends BooleanConfigKey {
    public static final Show102SplOInterFlag INSTANCE = new Show102SplOInterFlag("show_102_spl_o_inter", true);

    public Show102SplOInterFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
