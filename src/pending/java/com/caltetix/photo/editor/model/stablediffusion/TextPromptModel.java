package com.caltetix.photo.editor.model.stablediffusion;

import Od.b;

/**
 * weight is an Integer, so it can be null, unlike an int, which would default to 0.
 */
public class TextPromptModel {
    @b("text")
    public String text;
    @b("weight")
    public Integer weight;
}
