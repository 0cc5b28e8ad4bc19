/*
 * Carries the generation settings returned inside a text-to-image response, such as prompt,
 * negative prompt, sample count, step count, seed and guidance scale. It has no logic beyond
 * getters and setters. TextToImageResponseModel holds one Meta in its meta field, so code reaches
 * it by parsing a response and calling getMeta. Gson reads fields by reflection, so the
 * field-level keys drive the JSON mapping. Unannotated fields map under their own names, which
 * already equal their keys.
 */
package com.caltetix.photo.editor.model.stablediffusion;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * No explicit constructor. Until set, numeric fields read 0 or 0.0 and reference fields read null.
 * Keys sit on the getters and setters, and on each private field whose name differs from its key.
 * The field, getter and setter carry the same key, so a rename must change all of them.
 */
public class Meta {
    /**
     * Kept as a String, so the JSON text passes through unparsed. Gson's string adapter reads a
     * JSON boolean true as the string "true".
     */
    @SerializedName("enable_attention_slicing")
    private String enableAttentionSlicing;
    /**
     * Typed as UUID, so Gson's built-in UUID adapter calls UUID.fromString. A value not in UUID
     * form throws and fails the whole parse.
     */
    @SerializedName("file_prefix")
    private UUID filePrefix;
    /**
     * A double, so fractional values such as 7.5 survive parsing. It reads 0.0 when the key is
     * absent.
     */
    @SerializedName("guidance_scale")
    private double guidanceScale;
    /**
     * The key is an uppercase H while the field is lowercase. Gson matches keys case-sensitively,
     * so this annotation is needed for the value to load.
     */
    @SerializedName("H")
    private long h;
    private String model;
    /**
     * A long, so a fractional JSON number such as 1.5 makes Gson throw during parsing rather than
     * truncate.
     */
    @SerializedName("n_samples")
    private long nSamples;
    @SerializedName("negative_prompt")
    private String negativePrompt;
    private String outdir;
    private String prompt;
    private String revision;
    /**
     * Like enableAttentionSlicing, held as text, so a JSON boolean arrives as "true" or "false".
     */
    private String safetychecker;
    /**
     * seed and steps are longs that read 0 when their keys are absent, so 0 cannot be told apart
     * from missing.
     */
    private long seed;
    private long steps;
    private String vae;
    /**
     * Same case rule as h: the key is an uppercase W.
     */
    @SerializedName("W")
    private long w;

    /**
     * The method-level keys mirror the field keys. When they differ, the key on the field is the
     * one that governs Gson parsing.
     */
    @SerializedName("enable_attention_slicing")
    public String getEnableAttentionSlicing() {
        return this.enableAttentionSlicing;
    }

    @SerializedName("file_prefix")
    public UUID getFilePrefix() {
        return this.filePrefix;
    }

    @SerializedName("guidance_scale")
    public double getGuidanceScale() {
        return this.guidanceScale;
    }

    @SerializedName("H")
    public long getH() {
        return this.h;
    }

    @SerializedName("model")
    public String getModel() {
        return this.model;
    }

    @SerializedName("n_samples")
    public long getNSamples() {
        return this.nSamples;
    }

    @SerializedName("negative_prompt")
    public String getNegativePrompt() {
        return this.negativePrompt;
    }

    @SerializedName("outdir")
    public String getOutdir() {
        return this.outdir;
    }

    @SerializedName("prompt")
    public String getPrompt() {
        return this.prompt;
    }

    @SerializedName("revision")
    public String getRevision() {
        return this.revision;
    }

    @SerializedName("safetychecker")
    public String getSafetychecker() {
        return this.safetychecker;
    }

    @SerializedName("seed")
    public long getSeed() {
        return this.seed;
    }

    @SerializedName("steps")
    public long getSteps() {
        return this.steps;
    }

    @SerializedName("vae")
    public String getVae() {
        return this.vae;
    }

    @SerializedName("W")
    public long getW() {
        return this.w;
    }

    @SerializedName("enable_attention_slicing")
    public void setEnableAttentionSlicing(String enableAttentionSlicing) {
        this.enableAttentionSlicing = enableAttentionSlicing;
    }

    @SerializedName("file_prefix")
    public void setFilePrefix(UUID filePrefix) {
        this.filePrefix = filePrefix;
    }

    @SerializedName("guidance_scale")
    public void setGuidanceScale(double guidanceScale) {
        this.guidanceScale = guidanceScale;
    }

    @SerializedName("H")
    public void setH(long h) {
        this.h = h;
    }

    @SerializedName("model")
    public void setModel(String model) {
        this.model = model;
    }

    @SerializedName("n_samples")
    public void setNSamples(long nSamples) {
        this.nSamples = nSamples;
    }

    @SerializedName("negative_prompt")
    public void setNegativePrompt(String negativePrompt) {
        this.negativePrompt = negativePrompt;
    }

    @SerializedName("outdir")
    public void setOutdir(String outdir) {
        this.outdir = outdir;
    }

    @SerializedName("prompt")
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    @SerializedName("revision")
    public void setRevision(String revision) {
        this.revision = revision;
    }

    @SerializedName("safetychecker")
    public void setSafetychecker(String safetychecker) {
        this.safetychecker = safetychecker;
    }

    @SerializedName("seed")
    public void setSeed(long seed) {
        this.seed = seed;
    }

    @SerializedName("steps")
    public void setSteps(long steps) {
        this.steps = steps;
    }

    @SerializedName("vae")
    public void setVae(String vae) {
        this.vae = vae;
    }

    @SerializedName("W")
    public void setW(long w) {
        this.w = w;
    }
}
