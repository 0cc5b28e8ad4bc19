/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_305_onb5_n_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show305Onb5NativeFlag extends BooleanConfigKey {
    public static final Show305Onb5NativeFlag INSTANCE = new Show305Onb5NativeFlag("show_305_onb5_n_native", true);

    public Show305Onb5NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
