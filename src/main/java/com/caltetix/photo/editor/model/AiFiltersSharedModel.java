/*
 * Keeps AIFiltersCategoryModel categories in a LiveData list inside an AndroidX ViewModel.
 */
package com.caltetix.photo.editor.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AiFiltersSharedModel extends ViewModel {
    private MutableLiveData aiFiltersList;

    /**
     * Calls getAiFiltersList first so the field exists before setValue. It then appends to the
     * current list and sets that list again, which notifies observers even though the list
     * instance is the same.
     */
    public void addFaceSwapModel(AIFiltersCategoryModel aiFiltersModel) {
        ArrayList<AIFiltersCategoryModel> tempList = (ArrayList<AIFiltersCategoryModel>) getAiFiltersList().getValue();
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.add(aiFiltersModel);
        aiFiltersList.setValue(tempList);
    }

    public MutableLiveData getAiFiltersList() {
        if (aiFiltersList == null) {
            aiFiltersList = new MutableLiveData();
            aiFiltersList.setValue(new ArrayList<>());
        }
        return aiFiltersList;
    }
}
