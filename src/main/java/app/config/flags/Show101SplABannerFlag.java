/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_101_spl_a_banner",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Show101SplABannerFlag extends BooleanConfigKey {
    public static final Show101SplABannerFlag INSTANCE = new Show101SplABannerFlag("show_101_spl_a_banner", true);

    public Show101SplABannerFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
