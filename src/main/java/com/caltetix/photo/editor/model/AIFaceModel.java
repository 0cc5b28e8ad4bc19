/*
 * Holds a face entry's title and image URL, filled by Gson from the JSON keys title and image_url
 * or by the constructor, with plain getters and setters over the public fields.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class AIFaceModel {
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String image_url;

    public AIFaceModel(String title, String image_url) {
        this.title = title;
        this.image_url = image_url;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
