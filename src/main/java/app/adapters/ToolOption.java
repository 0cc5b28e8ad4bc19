/*
 * Immutable entry of the collage tool bar: a label, an int code and the ToolType that
 * ToolbarActionListener acts on.
 */
package app.adapters;

import app.tools.ToolType;

public final class ToolOption {
    public final String label;
    public final int code;
    public final ToolType payload;

    public ToolOption(String label, int i, ToolType payload) {
        this.label = label;
        this.code = i;
        this.payload = payload;
    }
}
