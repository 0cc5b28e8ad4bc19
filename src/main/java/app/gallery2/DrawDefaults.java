package app.gallery2;

/** Default values of the collage background drawing (blur radius range). */
public class DrawDefaults {
    public final int minBlur = 0;
    public final int maxBlur = 25;
}
