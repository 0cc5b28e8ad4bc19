/*
 * Exposes one shared BooleanConfigKey instance, INSTANCE, for the key "show_inter_splash_ob1",
 * with true as its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class ShowInterSplashOb1Flag extends BooleanConfigKey {
    public static final ShowInterSplashOb1Flag INSTANCE = new ShowInterSplashOb1Flag("show_inter_splash_ob1", true);

    public ShowInterSplashOb1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
