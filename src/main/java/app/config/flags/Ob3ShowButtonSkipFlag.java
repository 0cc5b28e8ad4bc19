/*
 * Exposes one shared BooleanConfigKey instance for the key "ob3_show_button_skip", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Ob3ShowButtonSkipFlag extends BooleanConfigKey {
    public static final Ob3ShowButtonSkipFlag INSTANCE = new Ob3ShowButtonSkipFlag("ob3_show_button_skip", true);

    public Ob3ShowButtonSkipFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
