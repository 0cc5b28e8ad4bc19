package app.sticker;

/** Told each time a stroke is finished or removed on a brush view. */
public interface BrushListener {
    void onBrushChanged(BrushView view);
}
