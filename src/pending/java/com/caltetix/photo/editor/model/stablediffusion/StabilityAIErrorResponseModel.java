package com.caltetix.photo.editor.model.stablediffusion;

import Od.b;

/**
 * Public fields only and no constructor. Any field not set stays null.
 */
public class StabilityAIErrorResponseModel {
    @b("id")
    public String id;
    @b("message")
    public String message;
    @b("name")
    public String name;
}
