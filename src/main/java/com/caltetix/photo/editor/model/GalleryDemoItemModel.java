/*
 * Pairs a title with an int drawable_id, which is reached through getDrawableId and setDrawableId
 * in camel case.
 */
package com.caltetix.photo.editor.model;

public class GalleryDemoItemModel {
    String  title;
    int drawable_id;

    public GalleryDemoItemModel(String title, int drawable_id) {
        this.title = title;
        this.drawable_id = drawable_id;
    }

    public int getDrawableId() {
        return drawable_id;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawableId(int drawable_id) {
        this.drawable_id = drawable_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
