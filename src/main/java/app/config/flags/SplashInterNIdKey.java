/*
 * Exposes one shared StringConfigKey instance for the key "splash_inter_n_id"; only the name is
 * passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class SplashInterNIdKey extends StringConfigKey {
    public static final SplashInterNIdKey INSTANCE = new SplashInterNIdKey("splash_inter_n_id");

    public SplashInterNIdKey(String key) {
        super(key);
    }
}
