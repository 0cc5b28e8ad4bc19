package app.sticker;

/** Told by the eraser canvas when an edit in the given mode is finished. */
public interface EraserActionListener {
    void onActionCompleted(int mode);
}
