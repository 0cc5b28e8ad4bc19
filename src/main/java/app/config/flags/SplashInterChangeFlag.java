/*
 * Exposes one shared BooleanConfigKey instance for the key "splash_inter_change", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class SplashInterChangeFlag extends BooleanConfigKey {
    public static final SplashInterChangeFlag INSTANCE = new SplashInterChangeFlag("splash_inter_change", true);

    public SplashInterChangeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
