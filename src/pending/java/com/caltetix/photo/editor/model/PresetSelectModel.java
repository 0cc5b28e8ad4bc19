package com.caltetix.photo.editor.model;

import presets.PresetCode;

/**
 * Pairs an item position with a PresetCode. Both are stored as given, and the position is not
 * checked against any list.
 */
public class PresetSelectModel {
    int itemCurrent;
    PresetCode presetCode;

    public PresetSelectModel(int itemCurrent, PresetCode presetCode) {
        this.itemCurrent = itemCurrent;
        this.presetCode = presetCode;
    }

    public int getItemCurrent() {
        return itemCurrent;
    }

    public PresetCode getPresetCode() {
        return presetCode;
    }

    public void setItemCurrent(int itemCurrent) {
        this.itemCurrent = itemCurrent;
    }

    public void setPresetCode(PresetCode presetCode) {
        this.presetCode = presetCode;
    }
}
