package com.caltetix.photo.editor.model;

/**
 * One offer on the uninstall-retention screen: a title, the text of its button, and the code that
 * the click routes by ("template", "face_swap", "edit", "reload").
 */
public class UninstallItem {
    private final String title;
    private final String buttonText;
    private final String code;

    public UninstallItem(String title, String buttonText, String code) {
        this.title = title;
        this.buttonText = buttonText;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCode() {
        return code;
    }
}
