/*
 * Exposes one shared BooleanConfigKey instance for the key "ob5_show_button_skip", with true as
 * its default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class Ob5ShowButtonSkipFlag extends BooleanConfigKey {
    public static final Ob5ShowButtonSkipFlag INSTANCE = new Ob5ShowButtonSkipFlag("ob5_show_button_skip", true);

    public Ob5ShowButtonSkipFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
