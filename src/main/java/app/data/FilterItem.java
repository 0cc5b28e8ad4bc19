package app.data;

/**
 * One entry of the filter list (tools2; written from its caller FilterAdapter): the filter's name
 * (also the name of its preview image and label string), its native filter config, and whether
 * the row is marked.
 */
public class FilterItem {
    public String name;
    public String config;
    public boolean highlighted;

    public FilterItem(String name, String config) {
        this.name = name;
        this.config = config;
    }
}
