/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key
 * "show_101_spl_a_banner_high", with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show101SplABannerHighFlag extends BooleanConfigKey {
    public static final Show101SplABannerHighFlag INSTANCE = new Show101SplABannerHighFlag("show_101_spl_a_banner_high", true);

    public Show101SplABannerHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
