package com.caltetix.photo.editor.model;

/**
 * One AI tool offered on the result screen's tool strip (ImageResultActivity, MultiViewTypeAdapter
 * type 3 list, AiToolClickListener): its title, the module code the tool runs under (AI_FILTERS,
 * FACE_SWAP, ...) and its icon resource.
 */
public class AIToolModel {
    public String title;
    public String code;
    public int image;

    public AIToolModel(String title, String code, int image) {
        this.title = title;
        this.code = code;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
