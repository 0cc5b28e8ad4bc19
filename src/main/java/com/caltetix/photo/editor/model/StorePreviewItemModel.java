package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One preview image of a store pack: its code and image URL.
 */
public class StorePreviewItemModel implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("url")
    public String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
