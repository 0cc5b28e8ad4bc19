/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_305_onb5_n_native_high", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show305Onb5NativeHighFlag extends BooleanConfigKey {
    public static final Show305Onb5NativeHighFlag INSTANCE = new Show305Onb5NativeHighFlag("show_305_onb5_n_native_high", true);

    public Show305Onb5NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
