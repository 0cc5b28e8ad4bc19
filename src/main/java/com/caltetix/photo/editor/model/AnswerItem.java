package com.caltetix.photo.editor.model;

/**
 * One answer of a question screen's checkable list (the first-run question, the uninstall survey):
 * its text, whether it is ticked, and its icon (0: none).
 */
public class AnswerItem {
    private final String title;
    private boolean checked;
    private final int drawableResId;

    public AnswerItem(String title, boolean checked, int drawableResId) {
        this.title = title;
        this.checked = checked;
        this.drawableResId = drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
