/*
 * Bundles four values about a filter choice: an item index itemCurrent, a string, a tab code and a
 * selected tab index, all set together by the constructor.
 */
package com.caltetix.photo.editor.model;

public class FilterSelectedModel {
    int itemCurrent;
    String string;
    String tabCode;
    int selectedTabIndex;

    /**
     * The third parameter is named code but is stored in tabCode, which getTabCode and setTabCode
     * reach.
     */
    public FilterSelectedModel(int itemCurrent, String string, String code, int selectedTabIndex) {
        this.itemCurrent = itemCurrent;
        this.string = string;
        this.tabCode = code;
        this.selectedTabIndex = selectedTabIndex;
    }

    public int getItemCurrent() {
        return itemCurrent;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public String getString() {
        return string;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setItemCurrent(int itemCurrent) {
        this.itemCurrent = itemCurrent;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }
}
