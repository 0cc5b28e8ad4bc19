/*
 * Bundles an int fragPos, an image path string and an int selectedPos into one object. The
 * constructor sets them in that order, and each can be read or replaced through its own getter and
 * setter.
 */
package com.caltetix.photo.editor.model;

public class CollageImgAddModel {
    int fragPos;
    String image_path;
    int selectedPos;

    public CollageImgAddModel(int fragPos, String image_path, int selectedPos) {
        this.fragPos = fragPos;
        this.image_path = image_path;
        this.selectedPos = selectedPos;
    }

    public int getFragPos() {
        return fragPos;
    }

    public String getImage_path() {
        return image_path;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setFragPos(int fragPos) {
        this.fragPos = fragPos;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
