/*
 * A plain data holder: Gson fills its four public fields from the JSON keys named in the
 * annotations, or the constructor sets them, and each getter returns its field unchanged.
 */
package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

/**
 * One Prisma art style: its id (sent with an upload), title, preview URL and description.
 */
public class PrismaModel {
    /**
     * Gson matches these keys, not the Java field names, so a field can be renamed without
     * changing parsing, while a changed key leaves that field null.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("description")
    public String description;

    public PrismaModel(String id, String title, String url, String description) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
