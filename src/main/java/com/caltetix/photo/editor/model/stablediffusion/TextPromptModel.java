/*
 * One prompt text with a boxed Integer weight, which stays null rather than 0 when unset. Gson's
 * default settings leave null fields out of its output.
 */
package com.caltetix.photo.editor.model.stablediffusion;

import com.google.gson.annotations.SerializedName;

public class TextPromptModel {
    @SerializedName("text")
    public String text;
    @SerializedName("weight")
    public Integer weight;
}
