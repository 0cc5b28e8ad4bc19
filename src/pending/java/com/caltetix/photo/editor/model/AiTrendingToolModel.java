package com.caltetix.photo.editor.model;

import app.tools.ToolType;

import json.JsonKey;

/**
 * Trending tool entry with public fields and no accessors, so callers read the fields directly.
 */
public class AiTrendingToolModel {

    @JsonKey("title")
    public String title;
    @JsonKey("code")
    public String code;
    @JsonKey("image")
    public String image;
    @JsonKey("tag")
    public String tag;
    @JsonKey("mode")
    public String mode;
    @JsonKey("model")
    public String model;
    @JsonKey("prompt")
    public String prompt;
    @JsonKey("tool")
    public ToolType tool;

    /**
     * The toolType argument is stored in the field named tool.
     */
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
