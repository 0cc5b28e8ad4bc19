/*
 * Groups CollageImageModel images under one folder name as a single album.
 */
package com.caltetix.photo.editor.model;

import java.util.ArrayList;

public class AlbumNewModel {
    String folder_name;
    /**
     * Starts as an empty list, so an album from the no-argument constructor can be filled without
     * a null check; the other constructor and setImageModels replace it with the given list.
     */
    ArrayList<CollageImageModel> imageModels = new ArrayList<>();

    public AlbumNewModel() {
    }

    public AlbumNewModel(String folder_name, ArrayList<CollageImageModel> imageModels) {
        this.folder_name = folder_name;
        this.imageModels = imageModels;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public ArrayList<CollageImageModel> getImageModels() {
        return imageModels;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setImageModels(ArrayList<CollageImageModel> imageModels) {
        this.imageModels = imageModels;
    }
}
