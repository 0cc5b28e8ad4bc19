/*
 * Holds three constant int arrays, five values in the first and one in each of the others; only
 * the references are final, so the elements can still be written.
 */
package app.state;

public abstract class StyleIds {
    public static final int[] attrsMain = {
            16842755,
            2130968584,
            2130969089,
            2130969090,
            2130970117
    };
    public static final int[] attrsExtra = {
            2130969756
    };
    public static final int[] attrsOverlay = {
            2130969304
    };
}
