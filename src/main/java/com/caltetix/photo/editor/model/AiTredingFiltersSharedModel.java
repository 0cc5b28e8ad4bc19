/*
 * Holds the AiTrendingToolModel list in a lazily created LiveData inside an AndroidX ViewModel;
 * setAiFiltersList replaces the whole list rather than appending to it.
 */
package com.caltetix.photo.editor.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AiTredingFiltersSharedModel extends ViewModel {
    private MutableLiveData aiFiltersList;

    public MutableLiveData getAiFiltersList() {
        if (aiFiltersList == null) {
            aiFiltersList = new MutableLiveData();
            aiFiltersList.setValue(new ArrayList<>());
        }
        return aiFiltersList;
    }

    /**
     * Creates the LiveData first if needed, so a set that comes before any get still works.
     */
    public void setAiFiltersList(ArrayList<AiTrendingToolModel> list) {
        if (aiFiltersList == null) {
            aiFiltersList = new MutableLiveData();
            aiFiltersList.setValue(new ArrayList<>());
        }
        aiFiltersList.setValue(list);
    }
}
