/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_302_onb2_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show302Onb2NativeFlag extends BooleanConfigKey {
    public static final Show302Onb2NativeFlag INSTANCE = new Show302Onb2NativeFlag("show_302_onb2_n_native", true);

    public Show302Onb2NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
