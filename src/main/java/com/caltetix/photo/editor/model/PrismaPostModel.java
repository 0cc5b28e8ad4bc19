package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a Prisma upload: the id under which the styled result is fetched.
 */
public class PrismaPostModel {
    @SerializedName("submissionId")
    public String submissionId;

    public String getSubmissionId() {
        return submissionId;
    }
}
