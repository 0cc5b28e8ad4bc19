/*
 * Serializable record for one template entry. Gson fills its fields from the JSON keys named in
 * each @SerializedName, and code can also build one through the constructor and edit it with
 * getters and setters. The four flags are boxed Boolean fields. The constructor autoboxes its
 * primitive arguments, so the flags are non-null there. An object read from JSON keeps null for
 * any flag whose key is missing, and unboxing that null throws NullPointerException. imageCount
 * stays a String, so any numeric use must parse it first.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
 * fields can stop older serialized instances from reading back.
 */
public class TemplateModel implements Serializable {

    @SerializedName("image_config")
    public String imageConfig;

    @SerializedName("image_count")
    public String imageCount;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("image_url_b")
    public String imageUrlBackground;

    @SerializedName("is_collage")
    public Boolean isCollage;

    @SerializedName("is_frame")
    public Boolean isFrame;

    @SerializedName("is_frame_bg")
    public Boolean isFrameBg;

    @SerializedName("is_premium")
    public Boolean isPremium;

    @SerializedName("code")
    public String code;

    @SerializedName("template_url")
    public String templateUrl;

    @SerializedName("title")
    public String title;

    /**
     * The constructor does not set this field, so objects built in code hold null here until
     * setTemplateType is called.
     */
    @SerializedName("template_type")
    public String templateType;
    public String tempCatCode;

    /**
     * The parameter order differs from the field order, so callers must follow this list. For
     * example, imageUrlBackground is the seventh argument and isCollage the tenth.
     */
    public TemplateModel(String title, String code, String templateUrl, String imageUrl, boolean isPremium, boolean isFrame, String imageUrlBackground, String imageConfig, String imageCount, boolean isCollage, boolean isFrameBg) {
        this.title = title;
        this.code = code;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        this.isPremium = isPremium;
        this.isFrame = isFrame;
        this.imageUrlBackground = imageUrlBackground;
        this.imageConfig = imageConfig;
        this.imageCount = imageCount;
        this.isCollage = isCollage;
        this.isFrameBg = isFrameBg;
    }

    public String getCode() {
        return code;
    }

    public String getImageConfig() {
        return imageConfig;
    }

    public String getImageCount() {
        return imageCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlBackground() {
        return imageUrlBackground;
    }

    /**
     * Returns null when the flag was never set. An if on the result unboxes it and then throws
     * NullPointerException.
     */
    public Boolean getIsCollage() {
        return isCollage;
    }

    public Boolean getIsFrame() {
        return isFrame;
    }

    public Boolean getIsFrameBg() {
        return isFrameBg;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public String getTempCatCode() {
        return tempCatCode;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageConfig(String imageConfig) {
        this.imageConfig = imageConfig;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlBackground(String imageUrlBackground) {
        this.imageUrlBackground = imageUrlBackground;
    }

    public void setIsCollage(Boolean isCollage) {
        this.isCollage = isCollage;
    }

    public void setIsFrame(Boolean isFrame) {
        this.isFrame = isFrame;
    }

    public void setIsFrameBg(Boolean isFrameBg) {
        this.isFrameBg = isFrameBg;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    public void setTempCatCode(String tempCatCode) {
        this.tempCatCode = tempCatCode;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
