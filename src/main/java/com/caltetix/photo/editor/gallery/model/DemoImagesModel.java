package com.caltetix.photo.editor.gallery.model;

import com.google.gson.annotations.SerializedName;

/**
 * One demo image of the template gallery, as ApiService.fetchItems answers it.
 */
public class DemoImagesModel {
    @SerializedName("image")
    public String image;

    public String getImage() {
        return image;
    }
}
