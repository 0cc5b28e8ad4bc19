/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "splash_banner_change", with
 * true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class SplashBannerChangeFlag extends BooleanConfigKey {
    public static final SplashBannerChangeFlag INSTANCE = new SplashBannerChangeFlag("splash_banner_change", true);

    public SplashBannerChangeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
