package com.caltetix.photo.editor.gallery.model;

/**
 * One picture of the advanced gallery: its title (or album name) and its file path.
 */
public class GalleryImageItemModel {

    String title, filePath;

    public GalleryImageItemModel(String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
