/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_301_onb1_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show301Onb1NativeFlag extends BooleanConfigKey {
    public static final Show301Onb1NativeFlag INSTANCE = new Show301Onb1NativeFlag("show_301_onb1_n_native", true);

    public Show301Onb1NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
