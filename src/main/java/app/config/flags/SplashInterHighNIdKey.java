/*
 * Exposes one shared StringConfigKey instance for the key "splash_inter_high_n_id"; only the name
 * is passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class SplashInterHighNIdKey extends StringConfigKey {
    public static final SplashInterHighNIdKey INSTANCE = new SplashInterHighNIdKey("splash_inter_high_n_id");

    public SplashInterHighNIdKey(String key) {
        super(key);
    }
}
