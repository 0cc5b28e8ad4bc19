/*
 * Describes a group of style items: a title, code, count, image string and a list of
 * ToonifyItemModel entries. Gson reads them from keys of the same names, or code builds them
 * through the constructor. count is stored separately from items, and nothing here keeps it equal
 * to items.size().
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToonifyModel {
    @SerializedName("code")
    public String code;
    /**
     * Primitive int, so an absent count key reads as 0.
     */
    @SerializedName("count")
    public int count;
    @SerializedName("image")
    public String image;
    /**
     * Null when the JSON has no items key. The constructor and setItems keep the caller's list
     * reference rather than a copy.
     */
    @SerializedName("items")
    public List<ToonifyItemModel> items;
    @SerializedName("title")
    public String title;

    public ToonifyModel(String title, String code, int count, String image, List<ToonifyItemModel> items) {
        this.title = title;
        this.code = code;
        this.count = count;
        this.items = items;
        this.image = image;
    }

    public String getCode() {
        return this.code;
    }

    public int getCount() {
        return this.count;
    }

    public String getImage() {
        return this.image;
    }

    public List<ToonifyItemModel> getItems() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItems(List<ToonifyItemModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
