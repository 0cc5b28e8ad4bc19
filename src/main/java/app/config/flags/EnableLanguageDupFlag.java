/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_language_dup", with true as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableLanguageDupFlag extends BooleanConfigKey {
    public static final EnableLanguageDupFlag INSTANCE = new EnableLanguageDupFlag("enable_language_dup", true);

    public EnableLanguageDupFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
