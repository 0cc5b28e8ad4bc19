/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_302_onb2_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show302Onb2NativeHighFlag extends BooleanConfigKey {
    public static final Show302Onb2NativeHighFlag INSTANCE = new Show302Onb2NativeHighFlag("show_302_onb2_n_native_high", true);

    public Show302Onb2NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
