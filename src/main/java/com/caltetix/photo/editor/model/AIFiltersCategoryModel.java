/*
 * Describes one AI filter category with title, image_url, code and a nested items array that Gson
 * turns into AIFiltersModel objects. AiFiltersSharedModel appends these categories to its LiveData
 * list, one per addFaceSwapModel call.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AIFiltersCategoryModel {
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("code")
    public String code;

    /**
     * Stored and returned as the same list instance, so edits through getItems change this
     * category's items directly.
     */
    @SerializedName("items")
    public ArrayList<AIFiltersModel> items;

    /**
     * Arguments arrive in field order: title, image_url, code, items.
     */
    public AIFiltersCategoryModel(String title, String image_url, String code, ArrayList<AIFiltersModel> items) {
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

    public ArrayList<AIFiltersModel> getItems() {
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

    public void setItems(ArrayList<AIFiltersModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
