/*
 * Builds a set of TitleTypography sizes from a factory taking two floats; DEFAULT uses a
 * SizeFactory made with 9. The constructor calls the factory nine times with descending pairs,
 * from (34, 41) down to (10, 12), and keeps five of the results in fields.
 */
package app.theme;

import X0.y_2;

import app.billing.tools.SizeFactory;

import kotlin.jvm.functions.Function2;

public final class ButtonSizes {
    public final TitleTypography sizeLarge;
    public final TitleTypography sizeXXSmall;
    public final TitleTypography sizeXSmall;
    public final TitleTypography sizeMedium;
    public final TitleTypography sizeSmall;
    public static final ButtonSizes DEFAULT;

    static {
        SizeFactory factory = new SizeFactory(9);
        // Reading this field makes sure ToolIcons is initialized first.
        y_2 fontFamily = ToolIcons.primaryIcons;
        DEFAULT = new ButtonSizes(factory);
    }

    /**
     * Every call's result is cast to TitleTypography, so a factory returning anything else throws
     * ClassCastException here; a stateful factory sees the calls in this descending order.
     */
    public ButtonSizes(Function2 factory) {
        super();
        TitleTypography largest = (TitleTypography)factory.invoke(34.0F, 41.0F);
        // sizeLarge gets (28, 34), sizeMedium (20, 25), sizeSmall (16, 24), sizeXSmall (14, 20)
        // and sizeXXSmall (12, 16).
        this.sizeLarge = (TitleTypography)factory.invoke(28.0F, 34.0F);
        TitleTypography headline = (TitleTypography)factory.invoke(22.0F, 28.0F);
        this.sizeMedium = (TitleTypography)factory.invoke(20.0F, 25.0F);
        TitleTypography subtitle = (TitleTypography)factory.invoke(18.0F, 26.0F);
        this.sizeSmall = (TitleTypography)factory.invoke(16.0F, 24.0F);
        this.sizeXSmall = (TitleTypography)factory.invoke(14.0F, 20.0F);
        this.sizeXXSmall = (TitleTypography)factory.invoke(12.0F, 16.0F);
        TitleTypography smallest = (TitleTypography)factory.invoke(10.0F, 12.0F);
    }

}
