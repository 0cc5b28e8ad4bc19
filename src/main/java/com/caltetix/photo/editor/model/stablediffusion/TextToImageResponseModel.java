/*
 * Parsed text-to-image response holding status, id, generationTime, a list of output strings and a
 * nested Meta. The fields carry no annotation, so Gson maps each by its field name. Each field
 * name matches the key written on its getter and setter, so the method annotations do not change
 * the mapping. Renaming a field changes the key it reads.
 */
package com.caltetix.photo.editor.model.stablediffusion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextToImageResponseModel {
    private double generationTime;
    /**
     * Primitive long, so a response without an id reads as 0.
     */
    private long id;
    private Meta meta;
    /**
     * Null when the response has no output key, and iterating it then throws NullPointerException.
     */
    private List<String> output;
    private String status;

    @SerializedName("generationTime")
    public double getGenerationTime() {
        return this.generationTime;
    }

    /**
     * The getter is named getID in uppercase while the key is lowercase id. The key follows the
     * field name, not this method.
     */
    @SerializedName("id")
    public long getID() {
        return this.id;
    }

    @SerializedName("meta")
    public Meta getMeta() {
        return this.meta;
    }

    @SerializedName("output")
    public List<String> getOutput() {
        return this.output;
    }

    @SerializedName("status")
    public String getStatus() {
        return this.status;
    }

    @SerializedName("generationTime")
    public void setGenerationTime(double generationTime) {
        this.generationTime = generationTime;
    }

    @SerializedName("id")
    public void setID(long id) {
        this.id = id;
    }

    @SerializedName("meta")
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @SerializedName("output")
    public void setOutput(List<String> output) {
        this.output = output;
    }

    @SerializedName("status")
    public void setStatus(String status) {
        this.status = status;
    }
}
