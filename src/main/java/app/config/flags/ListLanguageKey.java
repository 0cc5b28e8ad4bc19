/*
 * Exposes one shared StringConfigKey instance for the key "list_language"; only the name is
 * passed.
 */
package app.config.flags;

import app.config.remote.StringConfigKey;

public final class ListLanguageKey extends StringConfigKey {
    public static final ListLanguageKey INSTANCE = new ListLanguageKey("list_language");

    public ListLanguageKey(String key) {
        super(key);
    }
}
