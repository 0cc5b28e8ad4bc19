/*
 * Describes one gallery album entry by an icon held as a long, a title, a count and an orientation
 * int. All four are private and reached through getters and setters.
 */
package com.caltetix.photo.editor.model;

public class GalleryAlbumItem {
    /**
     * Stored as a long rather than an int, and setIcon and getIcon also use long, so values beyond
     * int range fit.
     */
    private long icon;
    private String title;
    private int count;
    private int orientation;

    public GalleryAlbumItem(long icon, String title, int count, int orientation) {
        this.icon = icon;
        this.title = title;
        this.count = count;
        this.orientation = orientation;
    }

    public int getCount() {
        return this.count;
    }

    public long getIcon() {
        return this.icon;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
