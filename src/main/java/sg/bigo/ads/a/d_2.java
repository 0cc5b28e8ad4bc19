package sg.bigo.ads.a;

/**
 * The app's small layout helper that the minifier placed in this package (not Bigo SDK code):
 * a(p, q, total, d) = (total - p * q) / d, the offset that centres a length p * q in total when d is 2.
 */
public final class d_2 {
    private d_2() {
    }

    public static float a(float p, float q, float total, float d) {
        return (total - p * q) / d;
    }
}
