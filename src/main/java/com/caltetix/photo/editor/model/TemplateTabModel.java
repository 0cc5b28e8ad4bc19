/*
 * Groups a tab title with its list of TemplateModel entries. The constructor and setter store the
 * given list reference itself, so changes through getTemplateModels or the caller's list show in
 * both places.
 */
package com.caltetix.photo.editor.model;

import java.util.ArrayList;

public class TemplateTabModel {
    String tabTitle;
    /**
     * Every construction overwrites this empty list with the argument, so the field is null if the
     * caller passes null.
     */
    ArrayList<TemplateModel> templateModels = new ArrayList<>();

    public TemplateTabModel(String tabTitle, ArrayList<TemplateModel> templateModels) {
        this.tabTitle = tabTitle;
        this.templateModels = templateModels;
    }

    public String getTabTitle() {
        return this.tabTitle;
    }

    public ArrayList<TemplateModel> getTemplateModels() {
        return this.templateModels;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTemplateModels(ArrayList<TemplateModel> templateModels) {
        this.templateModels = templateModels;
    }
}
