/*
 * Holds an image path together with a base64 string of the image, and implements Serializable so
 * both strings can be passed wherever Serializable objects are accepted.
 */
package com.caltetix.photo.editor.model;

import java.io.Serializable;

public class ImageModel implements Serializable {
    String imagePath;
    String base64Img;

    public ImageModel(String imagePath, String base64Img) {
        this.imagePath = imagePath;
        this.base64Img = base64Img;
    }

    public String getBase64Img() {
        return base64Img;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setBase64Img(String base64Img) {
        this.base64Img = base64Img;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
