/*
 * Describes one face swap category with title, image_url and code from JSON, plus the nested items
 * array, which Gson turns into AIFaceswapModel objects. SharedViewModel collects these categories
 * into its LiveData list.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AIFaceswapCategoryModel {
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("code")
    public String code;
    /**
     * Stored and returned as the same list instance, so changes made through getItems are seen by
     * every holder of this category.
     */
    @SerializedName("items")
    public ArrayList<AIFaceswapModel> items;

    public AIFaceswapCategoryModel(String title, String image_url, String code, ArrayList<AIFaceswapModel> items) {
        this.title = title;
        this.image_url = image_url;
        this.code = code;
        this.items = items;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return image_url;
    }

    public ArrayList<AIFaceswapModel> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setItems(ArrayList<AIFaceswapModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
