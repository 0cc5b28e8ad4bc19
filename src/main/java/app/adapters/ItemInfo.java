/*
 * Immutable value that pairs a name, a code and an image URL with a ToolType; the constructor sets
 * every field, and none can change.
 */
package app.adapters;

import app.tools.ToolType;

public final class ItemInfo {
    public final String name;
    public final String code;
    public final String imageUrl;
    public final ToolType config;

    public ItemInfo(String name, String code, String imageUrl, ToolType config) {
        this.name = name;
        this.code = code;
        this.imageUrl = imageUrl;
        this.config = config;
    }
}
