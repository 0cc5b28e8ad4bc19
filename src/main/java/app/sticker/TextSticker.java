/*
 * Draws a block of text as a sticker, optionally over a rounded background, with every setting
 * taken from a StickerTextView style. The constructor copies size, colours, padding and corner
 * radius from the style, converting the last two from dp to px. It then sets the alignment, loads
 * the font from local storage or starts a download, and calls updateLayout to build the
 * StaticLayout. draw applies the sticker matrix, paints the background, then the layout centred
 * vertically. The paint is shared state: the layout draws with it, so setAlpha and updateLayout
 * both change what draw produces.
 */
package app.sticker;

import ads.webview.FilterSession;

import app.download.AssetDownloadTask;
import app.editor.tools.AppUtils;

import sticker.StickerTextView;
import sticker.StickerView2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;

public final class TextSticker extends StickerView2 {

    /**
     * Stored and returned through setDrawable and getDrawable only; draw paints text and never
     * reads it.
     */
    public BitmapDrawable drawable;
    /**
     * Copied from the style as is, unlike padding and cornerRadius, which go through
     * dpToPxContext; it bounds the background and sets the text width.
     */
    public final int height;
    public final int width;
    public final Context context;
    public final StickerTextView style;
    /**
     * Text size is style.size times scaledDensity, so a size of 14 at a scaled density of 2.0
     * gives 28 px.
     */
    public final TextPaint paint;
    public final String text;
    public final Shadow shadow;
    public final int padding;
    /**
     * Built by updateLayout for non-empty text, otherwise built lazily by draw the first time it
     * finds this null.
     */
    public StaticLayout layout;
    public final float lineSpacing = 1.0F;
    /**
     * Set only by setAlignment, so it stays null when style.alignment is not 2, 3 or 4.
     */
    public Layout.Alignment alignment;
    public final int cornerRadius;
    public final boolean hasBackground;
    public final int textAlpha;
    public final int backgroundAlpha;
    /**
     * Only the RGB channels are used; alpha comes from textAlpha instead.
     */
    public int textColor;
    /**
     * As with textColor, only RGB is used, and backgroundAlpha supplies the alpha.
     */
    public final int backgroundColor;

    public TextSticker(Context mContext, StickerTextView style) {
        super();
        context = mContext;
        this.style = style;
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(this.style.size * mContext.getResources().getDisplayMetrics().scaledDensity);
        this.width = this.style.width;
        this.height = this.style.height;
        this.text = this.style.text;
        this.padding = AppUtils.dpToPxContext(mContext, this.style.padding);
        this.cornerRadius = AppUtils.dpToPxContext(mContext, this.style.cornerRadius);
        this.shadow = this.style.shadow;
        int mTextColor = this.style.textColor;
        this.textAlpha = this.style.textAlpha;
        this.backgroundColor = this.style.backgroundColor;
        this.backgroundAlpha = this.style.backgroundAlpha;
        this.hasBackground = this.style.hasBackground;
        this.textColor = mTextColor;
        mContext.getAssets();
        StringBuilder builder = new StringBuilder();
        builder.append("fonts/");
        builder.append(this.style.family);
        // Fonts live under the external files dir at assets/fonts/<family>; localFontPath and the
        // builder spell out the same path two ways.
        String absolutePath = (new File(mContext.getExternalFilesDir(null), "assets")).getAbsolutePath();
        String localFontPath = absolutePath + "/fonts/" + this.style.family;
        // Alignment must be set before updateLayout(), which passes it to StaticLayout. The text is
        // laid out in its colour now, in the default typeface until a downloaded font arrives
        // (FontDownloadCallback lays it out again); the default font (an empty family) is not
        // downloaded.
        this.setAlignment(this.style.alignment);
        this.paint.setShader(null);
        // With an empty family the path ends in the fonts directory, so isFile is false, and the
        // empty-family check below also skips the download.
        if((new File(localFontPath)).isFile()) {
            this.paint.setTypeface(Typeface.createFromFile(absolutePath + "/" + builder.toString()));
        } else if (!this.style.family.isEmpty()) {
            // The font is not stored locally yet, so download it.
            (new AssetDownloadTask(mContext, "fonts", this.style.family, new FontDownloadCallback(this, this, absolutePath, builder, style, 13, false))).execute(new String[]{"https://fonts-cdn.example/assets/fonts/" + this.style.family});
        }
        // Runs after the typeface and alignment are set, because StaticLayout measures the text
        // with the paint as it is at this moment.
        this.updateLayout();
    }

    @Override
    public StickerView2 setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The matrix comes from StickerView2 and maps the sticker's local 0..width by 0..height
        // box onto the canvas.
        Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(this.matrix);
        if(this.hasBackground) {
            Paint backgroundPaint = new Paint();
            // Alpha comes from backgroundAlpha and the colour channels from backgroundColor.
            backgroundPaint.setARGB(this.backgroundAlpha, Color.red(this.backgroundColor), Color.green(this.backgroundColor), Color.blue(this.backgroundColor));
            canvas.drawRoundRect(0.0F, 0.0F, this.width, this.height, this.cornerRadius, this.cornerRadius, backgroundPaint);
            canvas.restore();
            canvas.save();
            canvas.concat(matrix);
        }

        // Each restore matches the save before it, and each following save and concat reapplies
        // the matrix, so the save count ends where it began.
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        int left = this.padding;
        // Vertical centring example: height 200 and a layout 60 tall translate y by 100 - 30 = 70.
        int centerY = this.height / 2;
        // Only reached when updateLayout built nothing, for null or empty text; width is padding
        // when positive, else 100.
        if(this.layout == null) {
            int layoutWidth;
            if(this.padding > 0) {
                layoutWidth = this.padding;
            } else {
                layoutWidth = 100;
            }

            this.layout = new StaticLayout(this.text == null ? "" : this.text, this.paint, layoutWidth, this.alignment, this.lineSpacing, 0.0F, true);
        }

        canvas.translate(left, centerY - this.layout.getHeight() / 2);
        this.layout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }

    @Override
    public void clearDrawable() {
        if(this.drawable != null) {
            this.drawable = null;
        }
    }

    /**
     * Changes only the paint; a later updateLayout replaces this alpha with textAlpha.
     */
    @Override
    public StickerView2 setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        return this.paint.getAlpha();
    }

    /**
     * Returns the style width, not the width the layout was built with.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Rebuilds the layout from text, paint and alignment; null or empty text returns early and
     * keeps any older layout.
     */
    public final void updateLayout() {
        if(this.text != null && this.text.length() > 0) {
            if(this.shadow != null) {
                // With no shadow the paint keeps whatever shadow layer it already had, none for a
                // fresh paint.
                this.paint.setShadowLayer(this.shadow.radius, this.shadow.dx, this.shadow.dy, this.shadow.color);
            }

            this.paint.setTextAlign(Paint.Align.LEFT);
            // Resets colour and alpha together, overwriting any alpha from setAlpha.
            this.paint.setARGB(this.textAlpha, Color.red(this.textColor), Color.green(this.textColor), Color.blue(this.textColor));
            // Example: width 300 with 20 px padding gives 300 - 40 = 260; a result of zero or less
            // falls back to 100.
            int layoutWidth = this.width - this.padding * 2;
            if(layoutWidth <= 0) {
                layoutWidth = 100;
            }

            this.layout = new StaticLayout(this.text, this.paint, layoutWidth, this.alignment, this.lineSpacing, 0.0F, true);
        }

    }

    /**
     * Maps style codes 2, 3 and 4 to normal, opposite and centre; any other code leaves the field
     * as it was.
     */
    public final void setAlignment(int alignment) {
        switch(alignment) {
            case 2:
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 3:
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case 4:
                this.alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
        }

    }
}
