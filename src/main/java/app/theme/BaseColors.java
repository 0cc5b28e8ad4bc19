package app.theme;

import t0.S;

/**
 * Other theme classes alias these fields, so changing one affects them as well.
 */
public abstract class BaseColors {
    public static final long lightBlue = S.d(4294046193L);
    public static final long lightGreen = S.d(4294440951L);
    public static final long gray = S.d(4293585642L);
    public static final long purple = S.d(4289769906L);
    public static final long pink = S.d(4286151808L);
    public static final long teal = S.d(4280098081L);
    public static final long darkGreen = S.d(4279440152L);
}
