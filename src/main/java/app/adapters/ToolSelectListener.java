package app.adapters;

import app.tools.ToolType;

/**
 * Receives the tool that a row of an editor tool list (AlbumAdapter) was tapped for.
 */
public interface ToolSelectListener {
    void onToolSelected(ToolType toolType);

    /** A row of the effect list (AlbumAdapter mode 2). */
    void onEffectToolSelected(ToolType toolType);
}
