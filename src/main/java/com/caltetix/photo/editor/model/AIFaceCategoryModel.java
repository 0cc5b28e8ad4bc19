/*
 * Holds one face category as Gson reads it from JSON, mapping the keys title, code and image_url
 * onto public fields of the same names; the getters and setters read and write those fields
 * directly.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class AIFaceCategoryModel {
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("image_url")
    public String image_url;

    public AIFaceCategoryModel(String title, String code, String image_url) {
        this.title = title;
        this.code = code;
        this.image_url = image_url;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exposes image_url under the shorter accessor name getImage, and setImage writes the same
     * field.
     */
    public String getImage() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image_url = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
