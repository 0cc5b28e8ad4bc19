/*
 * Declares five public constant int arrays of numeric ids, each sorted in ascending order.
 * attrsGroupA and attrsGroupE share the same first value. The class is abstract, so it cannot be
 * instantiated directly.
 */
package app.res;

public abstract class StyleableIds {
    public static final int[] attrsGroupA = {16843173, 16843551, 16844359, 2130968642, 2130969459};
    public static final int[] attrsGroupB = {2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289};
    public static final int[] attrsGroupC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969280, 2130969290,
            2130969291, 2130969292, 2130970268};
    public static final int[] attrsGroupD = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrsGroupE = {16843173, 16844052};
}
