/*
 * Represents one AI filter entry that Gson reads from the JSON keys title, image, is_premium and
 * style_index. The image key here is image, not image_url as in the other models.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class AIFiltersModel {
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("is_premium")
    public boolean is_premium;
    @SerializedName("style_index")
    public int style_index;

    /**
     * The constructor leaves is_premium at its default of false, so only Gson or setPremium sets
     * it.
     */
    public AIFiltersModel(String title, String image, int style_index) {
        this.title = title;
        this.image = image;
        this.style_index = style_index;
    }

    public String getImage() {
        return image;
    }

    public int getStyleIndex() {
        return style_index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPremium() {
        return false;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPremium(boolean premium) {
        is_premium = premium;
    }

    public void setStyleIndex(int style_index) {
        this.style_index = style_index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
