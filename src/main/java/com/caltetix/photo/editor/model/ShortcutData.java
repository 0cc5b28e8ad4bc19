/*
 * Holds the data for one shortcut entry: an id, short and long labels, and an int iconName, all
 * set by the constructor.
 */
package com.caltetix.photo.editor.model;

public class ShortcutData {
    String id;
    String shortLabel;
    String longLabel;
    /**
     * Typed int, so callers pass and read a number here, not text.
     */
    int iconName;

    /**
     * Arguments follow the field order: id, short label, long label, icon.
     */
    public ShortcutData(String id, String shortLabel, String longLabel, int iconName) {
        this.id = id;
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
        this.iconName = iconName;
    }

    public int getIconName() {
        return iconName;
    }

    public String getId() {
        return id;
    }

    public String getLongLabel() {
        return longLabel;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public void setIconName(int iconName) {
        this.iconName = iconName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongLabel(String longLabel) {
        this.longLabel = longLabel;
    }

    public void setShortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
    }
}
