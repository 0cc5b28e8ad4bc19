/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_all_ads", with true as its
 * default.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableAllAdsFlag extends BooleanConfigKey {
    public static final EnableAllAdsFlag INSTANCE = new EnableAllAdsFlag("enable_all_ads", true);

    public EnableAllAdsFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
