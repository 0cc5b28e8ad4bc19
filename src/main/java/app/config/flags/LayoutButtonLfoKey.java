/*
 * Exposes one shared LayoutConfigKey instance for "layout_button_lfo", built in a static
 * initializer that passes only the key name upward.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutButtonLfoKey extends LayoutConfigKey {
    public static final LayoutButtonLfoKey INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutButtonLfoKey("layout_button_lfo");
    }

    public LayoutButtonLfoKey(String key) {
        super(key);
    }
}
