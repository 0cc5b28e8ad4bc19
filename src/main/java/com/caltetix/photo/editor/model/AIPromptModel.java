/*
 * Holds a text prompt, a negative prompt and a preview URL, mapped by Gson from the JSON keys
 * prompt, negative_prompt and preview_url. The getters and setters use camel case over the snake
 * case public fields.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

public class AIPromptModel {
    @SerializedName("prompt")
    public String prompt;
    /**
     * Kept as its own string beside prompt, so the two texts travel together but are set
     * independently.
     */
    @SerializedName("negative_prompt")
    public String negative_prompt;
    @SerializedName("preview_url")
    public String preview_url;

    public AIPromptModel(String prompt, String negative_prompt, String preview_url) {
        this.prompt = prompt;
        this.negative_prompt = negative_prompt;
        this.preview_url = preview_url;
    }

    public String getNegativePrompt() {
        return negative_prompt;
    }

    public String getPreviewUrl() {
        return preview_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setNegativePrompt(String negative_prompt) {
        this.negative_prompt = negative_prompt;
    }

    public void setPreviewUrl(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
