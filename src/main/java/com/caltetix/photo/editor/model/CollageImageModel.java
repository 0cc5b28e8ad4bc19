/*
 * Describes one image candidate for a collage by its path string, an int held in no_selected and
 * whether it is selected; AlbumNewModel groups these under a folder name.
 */
package com.caltetix.photo.editor.model;

public class CollageImageModel {
    String image_path;
    int no_selected;
    /**
     * The accessors are isSelected and setSelected, which follows the JavaBean naming for
     * booleans.
     */
    boolean isSelected;

    public CollageImageModel(String image_path, int no_selected, boolean isSelected) {
        this.image_path = image_path;
        this.no_selected = no_selected;
        this.isSelected = isSelected;
    }

    public String getImage_path() {
        return image_path;
    }

    public int getNo_selected() {
        return no_selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setNo_selected(int no_selected) {
        this.no_selected = no_selected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
