/*
 * Carries a background removal result: a base64 image string, a status flag and a message.
 */
package com.caltetix.photo.editor.model;

public class BgRemovePostModel {
    public String imagebase64;
    public boolean status;
    public String message;

    /**
     * The parameter order is image, message, status, unlike the field order of image, status,
     * message, so callers must pass the message second.
     */
    public BgRemovePostModel(String imagebase64, String message, boolean status) {
        this.imagebase64 = imagebase64;
        this.status = status;
        this.message = message;
    }

    public String getImagebase64() {
        return imagebase64;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setImagebase64(String imagebase64) {
        this.imagebase64 = imagebase64;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
