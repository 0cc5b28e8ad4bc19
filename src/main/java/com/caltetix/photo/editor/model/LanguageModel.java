package com.caltetix.photo.editor.model;

/**
 * One language the app can show itself in: its name as shown in the language lists and its code.
 */
public class LanguageModel {
    private final String title;
    private final String code;

    public LanguageModel(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
