package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Store entry whose field names differ from the annotated keys: subTitle for sub_title, imageUrl
 * for image_url, and storePreviewList for preview_images.
 */
public class StoreListItemModel implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("code")
    public String code;
    @SerializedName("is_premium")
    public boolean isPremium;

    /**
     * item_index has no key annotation. Only the constructor sets it, and it has no getter or
     * setter.
     */
    public int item_index;
    @SerializedName("is_reward")
    public boolean isReward;
    @SerializedName("preview_images")
    public ArrayList<StorePreviewItemModel> storePreviewList;

    /**
     * The two booleans come before the list, with isPremium first. previewItemList is kept by
     * reference, and the trailing index is stored in item_index.
     */
    public StoreListItemModel(String title, String subTitle, String imageUrl, String code, boolean isPremium, boolean isReward, ArrayList<StorePreviewItemModel> previewItemList,int index) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.code = code;
        this.isPremium = isPremium;
        this.isReward = isReward;
        storePreviewList = previewItemList;
        item_index=index;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsPremium() {
        return isPremium;
    }

    public boolean getIsReward() {
        return false;
    }

    public ArrayList<StorePreviewItemModel> getStorePreviewList() {
        return storePreviewList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsPremium(boolean premium) {
        isPremium = premium;
    }

    public void setIsReward(boolean reward) {
        isReward = reward;
    }

    public void setStorePreviewList(ArrayList<StorePreviewItemModel> storePreviewList) {
        this.storePreviewList = storePreviewList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
