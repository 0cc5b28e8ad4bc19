/*
 * Pairs an int itemCurrent with a PresetItem held in presetCode, so both can be passed as one
 * value and changed through setters; the PresetItem is kept by reference.
 */
package com.caltetix.photo.editor.model;

import app.items.PresetItem;

public class PresetSelectModel {
    int itemCurrent;
    PresetItem presetCode;

    public PresetSelectModel(int itemCurrent, PresetItem presetCode) {
        this.itemCurrent = itemCurrent;
        this.presetCode = presetCode;
    }

    public int getItemCurrent() {
        return itemCurrent;
    }

    public PresetItem getPresetCode() {
        return presetCode;
    }

    public void setItemCurrent(int itemCurrent) {
        this.itemCurrent = itemCurrent;
    }

    public void setPresetCode(PresetItem presetCode) {
        this.presetCode = presetCode;
    }
}
