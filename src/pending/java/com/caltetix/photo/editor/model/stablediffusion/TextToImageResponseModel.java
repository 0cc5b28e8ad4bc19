package com.caltetix.photo.editor.model.stablediffusion;

import Od.b;

import java.util.List;

/**
 * No constructor. Until set, id and generationTime read 0, while meta, output and status read
 * null.
 */
public class TextToImageResponseModel {
    private double generationTime;
    private long id;
    private Meta meta;
    private List<String> output;
    private String status;

    @b("generationTime")
    public double getGenerationTime() {
        return this.generationTime;
    }

    /**
     * The accessor is spelled getID/setID, but its key is lowercase "id".
     */
    @b("id")
    public long getID() {
        return this.id;
    }

    @b("meta")
    public Meta getMeta() {
        return this.meta;
    }

    /**
     * May be null or empty. Check before reading an entry, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    @b("output")
    public List<String> getOutput() {
        return this.output;
    }

    @b("status")
    public String getStatus() {
        return this.status;
    }

    @b("generationTime")
    public void setGenerationTime(double generationTime) {
        this.generationTime = generationTime;
    }

    @b("id")
    public void setID(long id) {
        this.id = id;
    }

    @b("meta")
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @b("output")
    public void setOutput(List<String> output) {
        this.output = output;
    }

    @b("status")
    public void setStatus(String status) {
        this.status = status;
    }
}
