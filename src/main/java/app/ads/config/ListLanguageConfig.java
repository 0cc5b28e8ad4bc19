/*
 * Declares the remote list setting keyed "list_language", exposed through the static instance
 * flag.
 */
package app.ads.config;

import remoteconfig.ListConfig;

public final class ListLanguageConfig extends ListConfig {
    public static final ListLanguageConfig flag = new ListLanguageConfig("list_language");

    public ListLanguageConfig(String key) {
        super(key);
    }
}
