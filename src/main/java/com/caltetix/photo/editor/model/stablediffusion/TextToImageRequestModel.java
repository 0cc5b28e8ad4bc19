/*
 * Request body whose public fields Gson writes under the snake_case keys shown. Every value except
 * guidance_scale is a String, so numbers and flags such as width, height, samples and seed go out
 * as quoted JSON strings, for example "512". Unset String fields stay null and, with Gson's
 * default settings, are omitted from the output.
 */
package com.caltetix.photo.editor.model.stablediffusion;

import com.google.gson.annotations.SerializedName;

public class TextToImageRequestModel {
    @SerializedName("clip_guidance_preset")
    public String clip_guidance_preset;
    @SerializedName("embeddings_model")
    public String embeddings_model;
    @SerializedName("enhance_prompt")
    public String enhance_prompt;
    /**
     * A primitive double, so it is always written as a JSON number, as 0.0 if never assigned,
     * unlike the omitted null strings.
     */
    @SerializedName("guidance_scale")
    public double guidance_scale;
    @SerializedName("height")
    public String height;
    @SerializedName("key")
    public String key;
    @SerializedName("multi_lingual")
    public String multi_lingual;
    @SerializedName("negative_prompt")
    public String negative_prompt;
    @SerializedName("num_inference_steps")
    public String num_inference_steps;
    @SerializedName("panorama")
    public String panorama;
    @SerializedName("prompt")
    public String prompt;
    @SerializedName("safety_checker")
    public String safety_checker;
    @SerializedName("sampler")
    public String sampler;
    @SerializedName("samples")
    public String samples;
    @SerializedName("seed")
    public String seed;
    @SerializedName("self_attention")
    public String self_attention;
    @SerializedName("track_id")
    public String track_id;
    @SerializedName("upscale")
    public String upscale;
    @SerializedName("webhook")
    public String webhook;
    @SerializedName("width")
    public String width;
}
