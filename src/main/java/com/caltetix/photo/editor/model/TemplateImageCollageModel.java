/*
 * Mutable holder that pairs a Bitmap with a url string and a demo flag. The constructor sets all
 * three, and the getters and setters read and replace them without checks. bitmap and url may be
 * null. The fields are package-private, so classes in the same package can also change them
 * directly.
 */
package com.caltetix.photo.editor.model;

import android.graphics.Bitmap;

public class TemplateImageCollageModel {
    Bitmap bitmap;
    boolean isDemo;
    String url;

    public TemplateImageCollageModel(boolean isDemo, Bitmap bitmap, String url) {
        this.isDemo = isDemo;
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDemo() {
        return this.isDemo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDemo(boolean isDemo) {
        this.isDemo = isDemo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
