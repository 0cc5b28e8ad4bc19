/*
 * Carries one trending AI tool entry: title, code, image, tag, mode, model and prompt strings and
 * a ToolType, mapped by Gson from matching JSON keys. The fields are public and have no accessors.
 */
package com.caltetix.photo.editor.model;

import app.tools.ToolType;

import com.google.gson.annotations.SerializedName;

public class AiTrendingToolModel {

    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("image")
    public String image;
    @SerializedName("tag")
    public String tag;
    @SerializedName("mode")
    public String mode;
    @SerializedName("model")
    public String model;
    @SerializedName("prompt")
    public String prompt;
    /**
     * Gson fills this from the JSON key tool; the constructor takes it as its last argument,
     * toolType.
     */
    @SerializedName("tool")
    public ToolType tool;

    public AiTrendingToolModel(String title, String code, String image, String tag, String mode, String model, String prompt, ToolType toolType) {
        this.title = title;
        this.code = code;
        this.image = image;
        this.tag = tag;
        this.mode = mode;
        this.model = model;
        this.prompt = prompt;
        this.tool = toolType;
    }

}
