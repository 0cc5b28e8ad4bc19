/*
 * Public-field record for one editor tool: two int values, a ToolType and an active flag, all set
 * by the constructor in the order name, icon, type, active.
 */
package com.caltetix.photo.editor.model;

import app.tools.ToolType;

public class ToolModel {
    public boolean active;
    public int toolIcon;
    public int toolName;
    public ToolType toolType;

    public ToolModel(int toolName, int toolIcon, ToolType toolType, boolean active) {
        this.toolName = toolName;
        this.toolIcon = toolIcon;
        this.toolType = toolType;
        this.active = active;
    }
}
