package app.sticker;

/**
 * Told by the eraser canvas how many steps undo (B) and redo (A) can take and whether each is
 * possible (the callers are DrawingView and DispatchTask's undo).
 */
public interface EraserIconListener {
    void updateEraserIconA(int redoCount, boolean enabled);

    void updateEraserIconB(int undoCount, boolean enabled);
}
