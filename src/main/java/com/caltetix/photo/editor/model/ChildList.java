/*
 * Describes one entry inside an AllFeaturesModel section by three strings: a drawable name, a
 * string value and a tool name. All three are set in the constructor and can be changed through
 * setters.
 */
package com.caltetix.photo.editor.model;

public class ChildList {
     /**
      * Kept as a name string, not an int resource id.
      */
     private String drawableName;
    private String stringValue;
    private String toolName;

    public ChildList(String drawableName, String stringValue, String toolName) {
        this.drawableName = drawableName;
        this.stringValue = stringValue;
        this.toolName = toolName;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getToolName() {
        return toolName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }
}
