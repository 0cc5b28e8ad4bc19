/*
 * Exposes one shared BooleanConfigKey instance for the key "pass_lfo_criteria", with false as its
 * default value.
 */
package app.config.flags;

import app.config.remote.BooleanConfigKey;

public final class PassLfoCriteriaFlag extends BooleanConfigKey {
    public static final PassLfoCriteriaFlag INSTANCE = new PassLfoCriteriaFlag("pass_lfo_criteria", false);

    public PassLfoCriteriaFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
