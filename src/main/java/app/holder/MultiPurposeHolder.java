package app.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A holder of three values chosen by kind. Kind 20 (the brush-size indicators SplashBrushView and
 * BlurBrushView): firstValue is the outline Paint, secondValue the fill Paint, thirdValue the circle Path.
 * (tools1 part: kind 20 only.)
 */
public final class MultiPurposeHolder {
    public final int kind;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;

    public MultiPurposeHolder(int kind) {
        this.kind = kind;
        if (kind == 20) {
            Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(3f);
            outline.setColor(Color.WHITE);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(Color.argb(160, 255, 255, 255));
            firstValue = outline;
            secondValue = fill;
            thirdValue = new Path();
        }
    }
}
