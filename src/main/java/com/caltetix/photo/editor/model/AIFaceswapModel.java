/*
 * Represents one face swap item with title, image URL, code and premium and reward flags, mapped
 * from JSON by Gson. It implements Serializable, so whole items can be passed wherever
 * Serializable objects are accepted.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AIFaceswapModel implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String image_url;
    /**
     * Filled from the JSON key is_premium, or through the constructor and setPremium.
     */
    @SerializedName("is_premium")
    public boolean is_premium;
    @SerializedName("is_reward")
    public boolean is_reward;
    @SerializedName("code")
    public String code;

    /**
     * The argument order differs from the field order: code comes third, before the two flags.
     */
    public AIFaceswapModel(String title, String image_url, String code, boolean is_premium, boolean is_reward) {
        this.title = title;
        this.image_url = image_url;
        this.code = code;
        this.is_premium = is_premium;
        this.is_reward = is_reward;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPremium() {
        return false;
    }

    public boolean isReward() {
        return false;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setPremium(boolean premium) {
        is_premium = premium;
    }

    public void setReward(boolean reward) {
        is_reward = reward;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
