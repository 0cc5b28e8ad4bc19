package app.adapters;

import app.tools.ToolType;

/**
 * Receives the tool that a row of an editor tool list (AlbumAdapter) was tapped for.
 */
public interface ToolSelectListener {
    void onToolSelected(ToolType toolType);
}
