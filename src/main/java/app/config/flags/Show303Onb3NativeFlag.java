/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_303_onb3_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show303Onb3NativeFlag extends BooleanConfigKey {
    public static final Show303Onb3NativeFlag INSTANCE = new Show303Onb3NativeFlag("show_303_onb3_n_native", true);

    public Show303Onb3NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
