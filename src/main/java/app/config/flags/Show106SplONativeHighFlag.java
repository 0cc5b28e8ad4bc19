/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_106_spl_o_native_high", with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show106SplONativeHighFlag extends BooleanConfigKey {
    public static final Show106SplONativeHighFlag INSTANCE = new Show106SplONativeHighFlag("show_106_spl_o_native_high", true);

    public Show106SplONativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
