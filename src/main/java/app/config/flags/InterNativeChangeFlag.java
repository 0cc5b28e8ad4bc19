/*
 * Exposes one shared BooleanConfigKey instance for the key "inter_native_change", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class InterNativeChangeFlag extends BooleanConfigKey {
    public static final InterNativeChangeFlag INSTANCE = new InterNativeChangeFlag("inter_native_change", true);

    public InterNativeChangeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
