/*
 * Keeps AIFaceswapCategoryModel categories in a LiveData list inside an AndroidX ViewModel.
 */
package com.caltetix.photo.editor.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class SharedViewModel extends ViewModel {
    private MutableLiveData faceSwapList;

    /**
     * Calls getFaceSwapList first so the field exists before setValue. It then appends to the
     * current list and sets that list again, which notifies observers although the list instance
     * is unchanged.
     */
    public void addFaceSwapModel(AIFaceswapCategoryModel aIFaceswapModel) {
        ArrayList<AIFaceswapCategoryModel> tempList = (ArrayList<AIFaceswapCategoryModel>) getFaceSwapList().getValue();
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.add(aIFaceswapModel);
        faceSwapList.setValue(tempList);
    }

    public MutableLiveData getFaceSwapList() {
        if (faceSwapList == null) {
            faceSwapList = new MutableLiveData();
            faceSwapList.setValue(new ArrayList<>());
        }
        return faceSwapList;
    }
}
