package app.sticker;

import android.graphics.Typeface;

import app.touch.BooleanCallback;
import sticker.StickerTextView;

/**
 * A text sticker's font download: once the font file is there, the sticker takes it up (typeface
 * from fontsDir/fontPath, the style's alignment, no shader) and lays its text out again. A failed
 * download leaves the sticker as it is (draw() builds its fallback layout).
 */
public final class FontDownloadCallback implements BooleanCallback {
    public final TextSticker sticker;
    public final TextSticker owner;
    public final String fontsDir;
    public final StringBuilder fontPath;
    public final StickerTextView style;
    public final int kind;
    public final boolean flag;

    public FontDownloadCallback(TextSticker sticker, TextSticker owner, String fontsDir, StringBuilder fontPath, StickerTextView style, int kind, boolean flag) {
        this.sticker = sticker;
        this.owner = owner;
        this.fontsDir = fontsDir;
        this.fontPath = fontPath;
        this.style = style;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onToggle(boolean downloaded) {
        if (!downloaded) {
            return;
        }
        sticker.paint.setTypeface(Typeface.createFromFile(fontsDir + "/" + fontPath.toString()));
        sticker.setAlignment(style.alignment);
        sticker.paint.setShader(null);
        sticker.updateLayout();
    }
}
