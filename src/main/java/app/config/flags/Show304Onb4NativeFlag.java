/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_304_onb4_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show304Onb4NativeFlag extends BooleanConfigKey {
    public static final Show304Onb4NativeFlag INSTANCE = new Show304Onb4NativeFlag("show_304_onb4_n_native", true);

    public Show304Onb4NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
