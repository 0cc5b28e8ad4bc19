/*
 * Declares the remote-config boolean flag "enable_language_dup", with true passed as its default
 * value.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class EnableLanguageDupFlag extends ConfigFlag {
    public static final EnableLanguageDupFlag flag = new EnableLanguageDupFlag("enable_language_dup", true);

    public EnableLanguageDupFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
