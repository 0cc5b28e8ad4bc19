package app.data;

/**
 * One entry of the filter catalogue (filter_codes.json): its name (label and string resource
 * name), the effect config the editor applies, whether the list highlights it, and its category
 * ("type", the filter tab it belongs to).
 */
public class FilterItem {
    public final String name;
    public final String config;
    public final boolean highlighted;
    public final String type;

    public FilterItem(String name, String config, boolean highlighted, String type) {
        this.name = name;
        this.config = config;
        this.highlighted = highlighted;
        this.type = type;
    }
}
