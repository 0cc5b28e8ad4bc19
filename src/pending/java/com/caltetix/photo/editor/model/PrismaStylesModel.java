package com.caltetix.photo.editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "styles" list. getStyles returns that same list, not a copy.
 */
public class PrismaStylesModel {
    @SerializedName("styles")
    public ArrayList<PrismaModel> styles;

    public PrismaStylesModel(ArrayList<PrismaModel> styles) {
        this.styles = styles;
    }

    public ArrayList<PrismaModel> getStyles() {
        return styles;
    }

    public void setStyles(ArrayList<PrismaModel> styles) {
        this.styles = styles;
    }
}
