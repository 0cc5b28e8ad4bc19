/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_106_spl_o_native_high1", with true as its default value here.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show106SplONativeHigh1Flag extends BooleanConfigKey {
    public static final Show106SplONativeHigh1Flag INSTANCE = new Show106SplONativeHigh1Flag("show_106_spl_o_native_high1", true);

    public Show106SplONativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
