package app.tools;

/**
 * One entry of a screen's horizontal tool list, shown by MultiViewTypeAdapter type 10:
 * its title and its icon.
 */
public class ToolItem {
    public final String title;
    public final int iconRes;

    public ToolItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
