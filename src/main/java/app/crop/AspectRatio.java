package app.crop;

import app.editor.tools.Ratio;

/** One ratio chip of the crop and ratio tools: the ratio, its plain and selected icons and its label. */
public final class AspectRatio extends Ratio {
    public final int iconRes;
    public final int selectedIconRes;
    public final String label;

    public AspectRatio(int width, int height, int iconRes, int selectedIconRes, String label) {
        super(width, height);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.label = label;
    }
}
