package app.editor.fragments;

import sticker.StickerTextView;

/**
 * What the text editor's fragment reports to its screen (used by
 * CallbackDispatcher kind 9 and TextFragment): back without a result, or the finished text style.
 */
public interface TextEditorListener {
    void handleBack();

    void returnSticker(StickerTextView sticker);
}
