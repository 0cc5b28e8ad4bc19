package app.data;

/**
 * One entry of the filter catalogue (filter_codes.json): its name (label and string resource
 * name), the effect config the editor applies, and whether the list highlights it.
 */
public class FilterItem {
    public final String name;
    public final String config;
    public final boolean highlighted;

    public FilterItem(String name, String config, boolean highlighted) {
        this.name = name;
        this.config = config;
        this.highlighted = highlighted;
    }
}
