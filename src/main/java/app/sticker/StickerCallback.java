package app.sticker;

/**
 * The sticker/panel callbacks of the template background screen, which implements them
 * (TemplateBackgroundActivity): panel dismissed, brush size, brush done, background index picked,
 * option picked.
 */
public interface StickerCallback {
    void onDismiss();

    void onSizeChanged(int newSize);

    void onCompleted();

    void onIndexSelected(int index);

    void onOptionSelected(int position);
}
