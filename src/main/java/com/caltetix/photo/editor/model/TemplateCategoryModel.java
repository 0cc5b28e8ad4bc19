/*
 * Describes one template category that Gson reads from the JSON keys title, code and items, where
 * items becomes a list of TemplateModel. Unlike the other category models, it has no image_url and
 * types items as List.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateCategoryModel {
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("items")
    public List<TemplateModel> items;

    public TemplateCategoryModel(String title, String code, List<TemplateModel> items) {
        this.title = title;
        this.code = code;
        this.items = items;
    }

    public String getCode() {
        return code;
    }

    public List<TemplateModel> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(List<TemplateModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
