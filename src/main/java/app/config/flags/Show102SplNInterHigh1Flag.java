/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_102_spl_n_inter_high1", with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show102SplNInterHigh1Flag extends BooleanConfigKey {
    public static final Show102SplNInterHigh1Flag INSTANCE = new Show102SplNInterHigh1Flag("show_102_spl_n_inter_high1", true);

    public Show102SplNInterHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
