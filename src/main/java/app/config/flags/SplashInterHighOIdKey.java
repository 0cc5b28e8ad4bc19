/*
 * Exposes one shared StringConfigKey instance for the key "splash_inter_high_o_id"; only the name
 * is passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class SplashInterHighOIdKey extends StringConfigKey {
    public static final SplashInterHighOIdKey INSTANCE = new SplashInterHighOIdKey("splash_inter_high_o_id");

    public SplashInterHighOIdKey(String key) {
        super(key);
    }
}
