/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_106_spl_o_native",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show106SplONativeFlag extends BooleanConfigKey {
    public static final Show106SplONativeFlag INSTANCE = new Show106SplONativeFlag("show_106_spl_o_native", true);

    public Show106SplONativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
