/*
 * Exposes one shared StringConfigKey instance for the key "splash_inter_high1_n_id"; only the name
 * is passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class SplashInterHigh1IdKey extends StringConfigKey {
    public static final SplashInterHigh1IdKey INSTANCE = new SplashInterHigh1IdKey("splash_inter_high1_n_id");

    public SplashInterHigh1IdKey(String key) {
        super(key);
    }
}
