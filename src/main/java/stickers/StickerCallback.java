package stickers;

/**
 * The all-in-one editor's sticker and text editing events, as its screen implements them: an
 * edit cancelled or finished, an index or a colour picked, a sticker picked by id.
 */
public interface StickerCallback {
    void onEditCancelled();

    void onEditFinished();

    void onIndexChanged(int index);

    void onColorChanged(int color);

    void onStickerSelected(int itemId);
}
