/*
 * Gson fills the public strings id, message and name from same-named JSON keys. Missing keys leave
 * null.
 */
package com.caltetix.photo.editor.model.stablediffusion;

import com.google.gson.annotations.SerializedName;

public class StabilityAIErrorResponseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("message")
    public String message;
    @SerializedName("name")
    public String name;
}
