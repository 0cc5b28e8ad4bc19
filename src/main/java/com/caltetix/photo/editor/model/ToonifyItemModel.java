/*
 * One style item that Gson reads from the keys image, style_index and style_type. The snake_case
 * public fields are also reached through camelCase accessors.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class ToonifyItemModel {
    @SerializedName("image")
    public String image;
    /**
     * Primitive int, so JSON without style_index reads as 0 rather than null.
     */
    @SerializedName("style_index")
    public int style_index;
    @SerializedName("style_type")
    public String style_type;

    /**
     * The parameter order is styleType, image, styleIndex, which differs from the field order.
     */
    public ToonifyItemModel(String styleType, String image, int styleIndex) {
        this.style_index = styleIndex;
        this.style_type = styleType;
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    public int getStyleIndex() {
        return this.style_index;
    }

    public String getStyleType() {
        return this.style_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStyleIndex(int styleIndex) {
        this.style_index = styleIndex;
    }

    public void setStyleType(String styleType) {
        this.style_type = styleType;
    }
}
