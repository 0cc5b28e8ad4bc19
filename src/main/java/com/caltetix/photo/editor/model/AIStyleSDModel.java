package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

/**
 * One style of the AI image tools (text-to-image and image-to-image), as ApiService.getAiTools
 * answers it: its title and preview image, and the model id sent with a generation request.
 */
public class AIStyleSDModel {
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("model")
    public String model;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getModel() {
        return model;
    }
}
