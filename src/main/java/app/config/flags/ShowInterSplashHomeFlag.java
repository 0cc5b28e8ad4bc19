/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_inter_splash_home",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class ShowInterSplashHomeFlag extends BooleanConfigKey {
    public static final ShowInterSplashHomeFlag INSTANCE = new ShowInterSplashHomeFlag("show_inter_splash_home", true);

    public ShowInterSplashHomeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
