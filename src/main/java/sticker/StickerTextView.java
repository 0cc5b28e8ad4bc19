package sticker;

import java.io.Serializable;

import app.sticker.Shadow;

/**
 * The style of a text sticker as the text editor returns it in the "stickerTextView" extra (editor
 * part): sizes in sp/dp, colours as ARGB ints with separate alphas, the font file name under
 * assets/fonts, and alignment 2 normal, 3 opposite, 4 centre.
 */
public class StickerTextView implements Serializable {
    public String text = "";
    public int size = 20;
    public int width;
    public int height;
    public int padding;
    public int cornerRadius;
    public Shadow shadow;
    public int textColor = 0xFFFFFFFF;
    public int textAlpha = 255;
    public int backgroundColor;
    public int backgroundAlpha = 255;
    public boolean hasBackground;
    public String family = "";
    public int alignment = 4;
}
