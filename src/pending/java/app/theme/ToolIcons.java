/*
 * Builds four y_2 values and one z_2 value once, when the class loads, and offers createTextStyle
 * for making E_2 values. Each y_2 comes from j8.d_2.a over four nc.b.b results. Each result pairs
 * a resource id with one of the H_2 constants k, j, i and h, plus the arguments 0 and 12.
 */
package app.theme;

import T0.E_2;

import X0.H_2;
import X0.y_2;

import a0.z_2;

import app.onboarding.DeferredProvider;

public abstract class ToolIcons {
    public static final y_2 primaryIcons;
    public static final y_2 secondaryIcons;
    public static final y_2 tertiaryIcons;
    public static final y_2 quaternaryIcons;
    public static final z_2 fallbackStyle;

    static {
        // In every group the lowest id goes with k, the highest with j, and the two between with i
        // and h in order; a new group should keep that pairing.
        primaryIcons = j8.d_2.a(
                nc.b.b(2131296258, H_2.k, 0, 12),
                nc.b.b(2131296261, H_2.j, 0, 12),
                nc.b.b(2131296259, H_2.i, 0, 12),
                nc.b.b(2131296260, H_2.h, 0, 12)
        );
        secondaryIcons = j8.d_2.a(
                nc.b.b(2131296262, H_2.k, 0, 12),
                nc.b.b(2131296265, H_2.j, 0, 12),
                nc.b.b(2131296263, H_2.i, 0, 12),
                nc.b.b(2131296264, H_2.h, 0, 12)
        );
        tertiaryIcons = j8.d_2.a(
                nc.b.b(2131296266, H_2.k, 0, 12),
                nc.b.b(2131296269, H_2.j, 0, 12),
                nc.b.b(2131296267, H_2.i, 0, 12),
                nc.b.b(2131296268, H_2.h, 0, 12)
        );
        // This group's ids start at 2131296276, not directly after the third group's 2131296269.
        quaternaryIcons = j8.d_2.a(
                nc.b.b(2131296276, H_2.k, 0, 12),
                nc.b.b(2131296279, H_2.j, 0, 12),
                nc.b.b(2131296277, H_2.i, 0, 12),
                nc.b.b(2131296278, H_2.h, 0, 12)
        );
        // Wraps a DeferredProvider built with 24 through a0.d_2.z.
        fallbackStyle = a0.d_2.z(new DeferredProvider(24));
    }

    /**
     * Only baseSize is multiplied by scale before going to h_2.d0; letterSpacing goes through the
     * same call unscaled. Example: scale 1.5 and baseSize 16 pass 24.
     */
    public static final E_2 createTextStyle(float scale, H_2 weight, float baseSize, float letterSpacing, y_2 family) {
        long fontSize = com.facebook.appevents.h_2.d0(baseSize * scale, 4294967296L);
        long scaledSpacing = com.facebook.appevents.h_2.d0(letterSpacing * 1.0F, 4294967296L);
        // The returned E_2 takes the size, weight, family and spacing, with null and 16646105 in
        // the remaining slots.
        return new E_2(fontSize, weight, family, null, scaledSpacing, 16646105);
    }

}
