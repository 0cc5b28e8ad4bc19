/*
 * Exposes one shared BooleanConfigKey instance for the key "show_102_spl_a_inter", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplAInterFlag extends BooleanConfigKey {
    public static final Show102SplAInterFlag INSTANCE = new Show102SplAInterFlag("show_102_spl_a_inter", true);

    public Show102SplAInterFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
