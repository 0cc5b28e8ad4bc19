/*
 * Holds one record of five strings that Gson fills or writes using the key named in each field's
 * SerializedName annotation. The constructor sets all five at once, and each field also has a
 * getter and setter.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class AiLogoMakerModel {


    /**
     * Each key is written to match its field name, so renaming a field keeps the same JSON key
     * only while its annotation is left unchanged.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("image")
    public String image;
    @SerializedName("tag")
    public String tag;
    @SerializedName("prompt")
    public String prompt;

    public AiLogoMakerModel(String title, String code, String image, String tag, String prompt) {
        this.title = title;
        this.code = code;
        this.image = image;
        this.tag = tag;
        this.prompt = prompt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
