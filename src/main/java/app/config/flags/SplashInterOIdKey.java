/*
 * Exposes one shared StringConfigKey instance for the key "splash_inter_o_id"; only the name is
 * passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class SplashInterOIdKey extends StringConfigKey {
    public static final SplashInterOIdKey INSTANCE = new SplashInterOIdKey("splash_inter_o_id");

    public SplashInterOIdKey(String key) {
        super(key);
    }
}
