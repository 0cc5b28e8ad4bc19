/*
 * Exposes one shared BooleanConfigKey instance for the key "enable_btn_lfo", with true as its
 * default.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class EnableBtnLfoFlag extends BooleanConfigKey {
    public static final EnableBtnLfoFlag INSTANCE = new EnableBtnLfoFlag("enable_btn_lfo", true);

    public EnableBtnLfoFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
