/*
 * Pairs a section title with its ChildList entries. Both are set through the constructor and can
 * be replaced by setters, and the list is kept by reference.
 */
package com.caltetix.photo.editor.model;

import java.util.List;

public class AllFeaturesModel {
    private String title ;
    private List<ChildList> childLists;

    public AllFeaturesModel(String title, List<ChildList> childLists) {
        this.title = title;
        this.childLists = childLists;
    }

    public List<ChildList> getChildLists() {
        return childLists;
    }

    public String getTitle() {
        return title;
    }

    public void setChildLists(List<ChildList> childLists) {
        this.childLists = childLists;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
