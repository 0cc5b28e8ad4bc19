package sg.bigo.ads.a;

/**
 * The app's small layout helper that the minifier placed in this package (not Bigo SDK code):
 * centerOffset(p, q, total, d) = (total - p * q) / d, the offset that centres a length p * q in
 * total when d is 2.
 */
public final class LayoutMath {
    private LayoutMath() {
    }

    public static float centerOffset(float p, float q, float total, float d) {
        return (total - p * q) / d;
    }
}
