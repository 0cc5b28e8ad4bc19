/*
 * Plain holder for one album: its title, numeric id, a file path and the list of image models in
 * it, with a getter and setter for each.
 */
package com.caltetix.photo.editor.gallery.model;

import java.util.ArrayList;

public class GalleryAlbumItemModel {

    String title, filePath;
    int albumId;
    ArrayList<GalleryImageItemModel> galleryImageItemModels;

    /**
     * The image list is stored as the reference passed in, not copied, so later changes by the
     * caller show through getGalleryImageItemModels; the same holds for the setter.
     */
    public GalleryAlbumItemModel(String title, int albumId, String filePath, ArrayList<GalleryImageItemModel> galleryImageItemModels) {

        this.filePath = filePath;
        this.title = title;
        this.albumId = albumId;

        this.galleryImageItemModels = galleryImageItemModels;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getFilePath() {
        return filePath;
    }

    public ArrayList<GalleryImageItemModel> getGalleryImageItemModels() {
        return galleryImageItemModels;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGalleryImageItemModels(ArrayList<GalleryImageItemModel> galleryImageItemModels) {
        this.galleryImageItemModels = galleryImageItemModels;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
