/*
 * Mutable holder pairing an int tool id with a title string.
 */
package app.tools;

public final class ToolInfo {
    public int toolId;
    public String title;

    public ToolInfo() {
    }

}
